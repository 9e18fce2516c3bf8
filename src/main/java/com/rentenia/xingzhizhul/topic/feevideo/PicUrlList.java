/*
 * String list built once from the img2 URL of each entry in the owner's activity picList, in the
 * same order. Later changes to picList are not reflected.
 */
package com.rentenia.xingzhizhul.topic.feevideo;

import java.util.ArrayList;

class PicUrlList extends ArrayList<String>
{
    final FeePagerItemClickListener owner;

    PicUrlList(FeePagerItemClickListener feepageritemclicklistener)
    {
        owner = feepageritemclicklistener;
        for(FeeVideoPicListEntity feevideopiclistentity : owner.activity.picList)
        {
            add(feevideopiclistentity.getImg2());
        }
    }
}
