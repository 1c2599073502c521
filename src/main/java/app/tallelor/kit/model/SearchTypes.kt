/*
 * Holds reassignable token delimiters and a regex matching quotes, punctuation and spaces.
 */
package app.tallelor.kit.model

var delimiters = arrayOf(" ", "/", "-", ".", "&", "(", ")")

var removePunctuationRegex = Regex("['\"!*?:;, ]")
