/*
 * Adds tags and a subject to a support request builder, reading the view model's transaction key,
 * user and id each time it is invoked rather than at construction.
 */
package app.tallelor.atd.viewModel

import zendesk.support.request.RequestConfiguration

class ContactUsConfigurator(private val model: ATDStatusViewModel) {
    operator fun invoke(builder: RequestConfiguration.Builder) {
        builder.withTags("atd:process-failure", "atd:${model.config.transaction.key}", "atd:${model.config.transaction.user}")
        builder.withRequestSubject("Failed to process song with id '${model.config.transaction.id}'")
    }
}
