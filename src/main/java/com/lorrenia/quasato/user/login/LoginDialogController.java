/*
 * Wraps a LoginDialogComponent and passes its item clicks, by integer id, to an optional listener
 * that can be set at any time.
 */
package com.lorrenia.quasato.user.login;

import com.lorrenia.quasato.user.recommend.LoginDialogComponent;

public final class LoginDialogController extends com.quavarex.lego.c {
   private LoginDialogController.OnItemClickListener onItemClickListener;

   public LoginDialogController() {
      this.a(false);
      this.b(false);
      LoginDialogComponent loginDialogComponent = new LoginDialogComponent();
      loginDialogComponent.setOnDialogItemClickListener((LoginDialogComponent.OnDialogItemClickListener)(new LoginDialogComponent.OnDialogItemClickListener() {
         @Override
         public void onItemClick(int id) {
            // The listener is read when the click happens, not when the component is built, so one
            // set after construction still gets clicks. With none set, the click is dropped.
            LoginDialogController.OnItemClickListener listener = LoginDialogController.this.getOnItemClickListener();
            if(listener != null) {
               listener.onItemClick(id);
            }

         }
      }));
      this.a((com.quavarex.lego.d)loginDialogComponent);
   }

   public final void setOnItemClickListener(LoginDialogController.OnItemClickListener listener) {
      this.onItemClickListener = listener;
   }

   public final LoginDialogController.OnItemClickListener getOnItemClickListener() {
      return this.onItemClickListener;
   }

   /**
    * Receives the id passed up from LoginDialogComponent unchanged.
    */
   public interface OnItemClickListener {
      void onItemClick(int id);
   }
}
