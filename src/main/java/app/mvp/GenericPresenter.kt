package app.mvp

import app.presenter.BasePresenter

class GenericPresenter : BasePresenter<Any>(), GenericPresenterContract
