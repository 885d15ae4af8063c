package app.mvp

/** Marks the views of app.presenter. */
interface MvpView
