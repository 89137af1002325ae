/*
 * Provides an advertising id and limit-ad-tracking flag, fetched once in the background through
 * Google Play services' AdvertisingIdClient. start() submits a FutureTask to the context's
 * executor, and the first getInfo() blocks on that task and caches the result in info. If the
 * lookup or the task fails, a random UUID kept in shared preferences is used as the id, with
 * tracking not limited. getInfo() waits for the task to run, so start() must come first or the
 * first getInfo() blocks indefinitely.
 */
package com.brarevio.internal;

import android.content.SharedPreferences;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.brarevio.internal.core.SPXContext;
import com.brarevio.internal.util.SPXLog;

import java.util.UUID;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;

public final class AdvertisingInfo {
  private static final String logTag = AdvertisingInfo.class.getSimpleName();

  private SPXContext context;

  private boolean started = false;

  public class Info {
    public String id;
    public boolean limitAdTracking;

    public Info(String id, boolean limitAdTracking) {
      this.id = id;
      this.limitAdTracking = limitAdTracking;
    }
  }

  private Info info;

  /**
   * A FutureTask runs its body at most once, so repeated start() calls do not repeat the lookup.
   */
  private FutureTask<Info> infoTask = new FutureTask<>(new Callable() {
    public Info fetchInfo() throws Exception {
      Info info;
      try {
        AdvertisingIdClient.Info aidInfo = AdvertisingIdClient.getAdvertisingIdInfo(context.getContext());
        info = new Info(aidInfo.getId(), aidInfo.isLimitAdTrackingEnabled());
      } catch (Exception e) {
        SPXLog.info(logTag, "Google Play Services Not Found!");
        info = new Info(loadGuid(), false);
      }
      return info;
    }

    @Override
    public Object call() throws Exception {
      return fetchInfo();
    }
  });

  public AdvertisingInfo(SPXContext context) {
    this.context = context;
  }

    private void storeGuid(String guid) {
        SharedPreferences.Editor editor = context.getPreferences().edit();
        editor.putString("advertising_info.guid", guid);
        editor.apply();
    }

    /**
     * Creates and persists a random UUID on first use, so the same GUID is returned across
     * launches.
     */
    private String loadGuid() {
        String guid = context.getPreferences().getString("advertising_info.guid", null);
        if (guid == null) {
            guid = UUID.randomUUID().toString();
            storeGuid(guid);
        }
        return guid;
    }

  public void start() {
    started = true;
    context.getExecutorService().submit(infoTask);
  }

  public Info getInfo() {
    if (info == null) {
      try {
        info = infoTask.get();
      } catch (InterruptedException e) {
        SPXLog.error(logTag, String.format("AdvertisingInfo.Info.getInfo() Interrupted: %s", e.getMessage()));
      } catch (ExecutionException e) {
        SPXLog.error(logTag, String.format("AdvertisingInfo.Info.getInfo() Execution Exception: %s", e.getMessage()));
      } catch (Exception e) {
        SPXLog.error(logTag, String.format("AdvertisingInfo.Info.getInfo() Exception: %s", e.getMessage()));
      }

      // Reached when get() threw; the GUID fallback means getInfo() never returns null.
      if (info == null) {
        info = new Info(loadGuid(), false);
      }
    }
    return info;
  }
}
