package presenter

class RefillChequePresenter : BasePresenter<Any>()
