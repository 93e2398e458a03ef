/*
 * Builds a label from a card number's last five characters, e.g. "6228480012345" gives "卡尾号
 * 12345"; null or shorter input gives "".
 */
package com.pelmelix.oil.oil_utils;

public class CardUtils {

    public static String getCardTail(String cardNO) {
        String tail = "";
        if (  null != cardNO && cardNO.length() >= 5 ) {
            String lastIndexTail = cardNO.substring(cardNO.length() - 5, cardNO.length());
             tail = "卡尾号 " + lastIndexTail;
        }
        return tail;
    }
}
