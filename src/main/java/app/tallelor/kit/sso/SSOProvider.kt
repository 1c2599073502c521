/*
 * Identity providers that can be passed to authenticate.
 */
package app.tallelor.kit.sso

enum class SSOProvider {
    Google,
    Apple,
    Microsoft,
}
