package app.cheque

import mvp.BasePresenter

/**
 * Adds no members to BasePresenter; CoffeeChequeFragment.createPresenter creates it.
 */
class CoffeeChequePresenter : BasePresenter<Any>(), CoffeeChequeContract
