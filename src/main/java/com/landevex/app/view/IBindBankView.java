/*
 * Callbacks for binding a bank account: already bound with code and name, ready to bind, bound,
 * error, or no mobile bound.
 */
package com.landevex.app.view;

public interface IBindBankView {

    void showAlreadyBindView(String bankCode, String name);

    void showReadyToBindView();

    void showErrorView(String msg);
    void showBindSuccessView();

    void showNoMobileBindView();

}
