/*
 * Payment state holding an error message, printed as Error(message=...).
 */
package billing

data class ErrorState(val message: String) : PaymentState {
    override fun toString(): String = "Error(message=$message)"
}
