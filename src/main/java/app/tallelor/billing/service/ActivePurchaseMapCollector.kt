package app.tallelor.billing.service

import app.tallelor.billing.model.ProductSku
import app.tallelor.billing.model.ProductType
import app.tallelor.billing.model.hasTimeRemaining
import app.tallelor.billing.model.isPending
import app.tallelor.billing.model.isPurchased
import app.tallelor.billing.model.productSku
import app.tallelor.billing.model.productType
import com.android.billingclient.api.Purchase
import kotlinx.coroutines.flow.FlowCollector

class ActivePurchaseMapCollector<T>(private val collector: FlowCollector<Purchase?>) :
    FlowCollector<T> {

    override suspend fun emit(value: T) {
        // Unchecked cast: upstream must supply a map whose values are Purchase objects.
        val values = value as Map<String, Purchase>
        // Active means acknowledged, purchased or pending, and still running: a subscription
        // (Play reports only live ones), this version's one-time unlock, or time left on a credit.
        val active = values.values.filter {
            (it.productType == ProductType.SUBS || it.hasTimeRemaining ||
                it.productSku?.let(ProductSku::isOneTimePurchaseForThisVersion) == true) &&
            it.isAcknowledged &&
            (it.isPurchased || it.isPending)
        }
        // A subscription wins over other types; otherwise the first active one, else null.
        collector.emit(
            active.firstOrNull {
                it.productType == ProductType.SUBS
            } ?: active.firstOrNull(),
        )
    }
}
