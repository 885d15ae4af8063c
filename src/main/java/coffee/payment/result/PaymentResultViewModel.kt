/*
 * Presenter implementing the contract, with no members beyond BasePresenter's.
 */
package coffee.payment.result

import mvp.BasePresenter

class PaymentResultViewModel :
    BasePresenter<Any>(),
    PaymentResultViewModelContract
