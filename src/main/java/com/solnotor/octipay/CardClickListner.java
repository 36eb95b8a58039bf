/*
 * Callback through which a card-type row reports its tapped card type back to the screen that owns
 * it.
 */
package com.solnotor.octipay;

public interface CardClickListner {
    public void onCardTypeClicked(String cardType);
}
