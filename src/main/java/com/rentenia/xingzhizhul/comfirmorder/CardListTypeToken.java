/*
 * Gson type token for a list of card entries, used by the coupon callback to deserialize the
 * Content JSON array into typed cards.
 */
package com.rentenia.xingzhizhul.comfirmorder;

import com.rentenia.xingzhizhul.mine.MyCardEntity;
import com.google.gson.reflect.TypeToken;

import java.util.List;

class CardListTypeToken extends TypeToken<List<MyCardEntity.Card>>
{

    final CouponListCallBack parentCallback;


    CardListTypeToken(CouponListCallBack callback)
    {
        parentCallback = callback;
    }


}
