/*
 * Runnable bound to a MyScrollView at construction; its run method performs no work.
 */
package com.rentenia.xingzhizhul.comfirmorder;

class ScrollRunnable implements Runnable
{
    final MyScrollView view;


    ScrollRunnable(MyScrollView view)
    {
        this.view = view;
    }


    @Override
    public void run()
    {
    }
}
