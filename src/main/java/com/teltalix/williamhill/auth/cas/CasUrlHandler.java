/*
 * Acts as a Store that recognises URLs starting with the configured CasUrl. When one is put, it
 * broadcasts an execute action on the same action string that AuthReceiver listens on.
 */
package com.teltalix.williamhill.auth.cas;

import android.content.Context;
import android.content.Intent;

import com.teltalix.core.SettingsFactory;
import com.teltalix.williamhill.storage.Store;

public class CasUrlHandler implements Store {

  private Context context;

  public CasUrlHandler(Context context) {
    this.context = context;
  }

  @Override
  public boolean contains(String url) {
    return url.startsWith(SettingsFactory.getInstance(context).getConfig("CasUrl"));
  }

  @Override
  public void put(String url) {
    // The URL argument is not included in the broadcast; receivers only get the 'execute' extra.
    context.sendBroadcast(new Intent("com.teltalix.williamhill.intent.action")
      .putExtra("mb_broadcast", "execute"));    
  }

}
