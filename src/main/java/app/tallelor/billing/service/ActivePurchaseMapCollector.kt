package app.tallelor.billing.service

import app.tallelor.billing.model.ProductType
import app.tallelor.billing.model.hasTimeRemaining
import app.tallelor.billing.model.isPending
import app.tallelor.billing.model.isPurchased
import app.tallelor.billing.model.productType
import com.android.billingclient.api.Purchase
import kotlinx.coroutines.flow.FlowCollector

class ActivePurchaseMapCollector<T>(private val collector: FlowCollector<Purchase?>) :
    FlowCollector<T> {

    override suspend fun emit(value: T) {
        // Unchecked cast: upstream must supply a map whose values are Purchase objects.
        val values = value as Map<String, Purchase>
        // Active means time remaining, acknowledged, and either purchased or pending.
        val active = values.values.filter {
            it.hasTimeRemaining &&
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
