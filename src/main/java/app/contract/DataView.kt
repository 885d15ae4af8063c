/*
 * Marker interface over the presenter contract for Any; it declares no members.
 */
package app.contract

interface DataView: mvp.Presenter<Any>
{
}
