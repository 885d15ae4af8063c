/*
 * Empty presenter typed on Any that also implements DataView, adding no members.
 */
package app.contract

class DataPresenter: mvp.BasePresenter<Any>(), DataView
{
	
}
