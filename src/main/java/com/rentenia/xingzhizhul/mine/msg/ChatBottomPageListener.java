/*
 * Watches the emoji pager and asks ChatBottomView to refresh its page indicator each time a new
 * page becomes selected. Scroll progress and scroll-state changes are ignored.
 */
package com.rentenia.xingzhizhul.mine.msg;

class ChatBottomPageListener implements android.support.v4.view.ViewPager.OnPageChangeListener {
   final ChatBottomView chatBottomView;

   ChatBottomPageListener(ChatBottomView chatBottomView) {
      this.chatBottomView = chatBottomView;
   }

   @Override
   public void onPageScrolled(int i, float v, int i1) {
   }

   @Override
   public void onPageSelected(int i) {
      chatBottomView.updateIndicator();
   }

   @Override
   public void onPageScrollStateChanged(int i) {
   }
}
