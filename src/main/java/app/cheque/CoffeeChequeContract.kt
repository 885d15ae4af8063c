/*
 * Presenter contract for the coffee cheque screen, adding no members of its own.
 */
package app.cheque

import mvp.Presenter

interface CoffeeChequeContract : Presenter<Any>
