package app.mvp

import app.presenter.Presenter

interface GenericPresenterContract : Presenter<Any>
