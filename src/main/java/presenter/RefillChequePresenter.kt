package presenter

/** The cheque screen's presenter has no members of its own. */
typealias RefillChequePresenter = app.base.BasePresentable
