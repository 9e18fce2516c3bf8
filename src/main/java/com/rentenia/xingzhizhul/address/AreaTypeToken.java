/*
 * A TypeToken subclass that fixes the generic type List<AddressSetEntity>, so Gson in AreaCallBack
 * can parse into that list type.
 */
package com.rentenia.xingzhizhul.address;

import com.google.gson.reflect.TypeToken;

import java.util.List;

class AreaTypeToken extends TypeToken<List<AddressSetEntity>> {

    final AreaCallBack parent;

    AreaTypeToken(final AreaCallBack parent) {
        this.parent = parent;
    }

}
