/*
 * Wraps an inner RadioButton and three text views in one row that acts as a single checkable
 * control. The label properties forward to the text views. Checked state lives only in the inner
 * RadioButton. The constructor inflates the layout, applies styled attributes, and makes the whole
 * row clickable so a tap checks it.
 */
package app.tallelor.atd.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.Checkable
import android.widget.CompoundButton
import android.widget.RadioButton
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.tallelor.R

class ATDRadioButton : ConstraintLayout, Checkable {
    /**
     * No backing field: each text property reads and writes its text view directly.
     */
    var label: CharSequence?
        get() = this.labelView.text
        set(value) { this.labelView.text = value }

    var labelPostfix: CharSequence?
        get() = this.labelPostfixView.text
        set(value) { this.labelPostfixView.text = value }

    var subLabel: CharSequence?
        get() = this.subLabelView.text
        set(value) { this.subLabelView.text = value }

    private val radioButton: RadioButton
    private val labelView: TextView
    private val labelPostfixView: TextView
    private val subLabelView: TextView

    /**
     * The shorter constructors pass 0 for any missing style arguments down to the four-argument
     * one.
     */
    constructor(context: Context) : this(context, null, 0)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : this(
        context,
        attrs,
        defStyleAttr,
        0
    )
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(
        context,
        attrs,
        defStyleAttr,
        defStyleRes
    ) {
        // attachToRoot is true, so the layout's children are added into this ConstraintLayout.
        LayoutInflater.from(context).inflate(R.layout.layout_demix_radio_button, this, true)
        // The views must be found before the attributes are applied, because the property setters
        // below write through them.
        this.radioButton = findViewById(R.id.demix_radio_button)
        this.labelView = findViewById(R.id.demix_radio_label)
        this.labelPostfixView = findViewById(R.id.demix_radio_label_post)
        this.subLabelView = findViewById(R.id.demix_radio_sub_label)

        val attribs = context.obtainStyledAttributes(
            attrs,
            R.styleable.ATDRadioButton,
            defStyleAttr,
            0
        )
        try {
            // Indices into R.styleable.ATDRadioButton
            this.label = attribs.getString(1)
            this.labelPostfix = attribs.getString(2)
            this.subLabel = attribs.getString(3)
            // If the attribute is absent, the row starts unchecked.
            val checked = attribs.getBoolean(0, false)
            this.isChecked = checked
        } finally {
            // Recycling in finally returns the TypedArray even if a read throws.
            attribs.recycle()
        }
        this.isClickable = true
        this.isFocusable = true
        // A click only ever sets checked to true, so tapping a checked row leaves it checked, as
        // with a radio button.
        this.setOnClickListener {
            this.isChecked = true
        }
    }

    /**
     * Checked state is held only by the inner RadioButton, so its listener is the one that hears
     * changes.
     */
    override fun setChecked(checked: Boolean) {
        this.radioButton.isChecked = checked
    }

    override fun isChecked(): Boolean {
        return this.radioButton.isChecked
    }

    /**
     * RadioButton.toggle only checks and never unchecks, so this never clears the row.
     */
    override fun toggle() {
        this.radioButton.toggle()
    }

    /**
     * The listener receives the inner RadioButton as its CompoundButton, not this view.
     */
    fun setOnCheckedChangeListener(listener: CompoundButton.OnCheckedChangeListener?) {
        this.radioButton.setOnCheckedChangeListener(listener)
    }
}
