/*
 * Starts another installed package, retrying from a background thread. The constructor starts a
 * LaunchRetryThread, which calls tryLaunch about once a second until it returns true or retryLimit
 * runs out. tryLaunch first checks a static table mapping numeric ids to package and activity
 * names. Known packages are started through startGame with an explicit component; any other
 * package is started through whichever launcher activity the package manager reports. Both tables
 * must share the same keys, since startGame looks up the activity by the id it finds in
 * packageNames.
 */
package app.download;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import com.rentenia.xingzhizhul.App;
import com.rentenia.xingzhizhul.user.UserSession;

import java.util.HashMap;
import java.util.List;

public class GameLauncher {

    /**
     * Keyed by the same ids as activityNames; getGameId searches these values to find an id.
     */
    private static HashMap<Integer, String> packageNames;
    private static HashMap<Integer, String> activityNames;
    private String packageName;

    static {
        packageNames = new HashMap<Integer, String>();
        activityNames = new HashMap<Integer, String>();

        packageNames.put(130, "com.zengame.ttwddz.bmh");
        packageNames.put(80, "com.texas.poker.main");
        packageNames.put(131, "com.zengame.jzzsy.bmh");
        packageNames.put(71, "net.tshell.cow.shl");
        packageNames.put(62, "air.com.moredoo.GameCar4Mobile.shl");

        activityNames.put(130, "com.zengame.basic.MainActivity");
        activityNames.put(80, "com.texas.poker.main.PokerSportsActivity");
        activityNames.put(131, "com.zengame.basic.MainActivity");
        activityNames.put(71, "net.tshell.cow.shl.mainActivity");
        activityNames.put(62, "air.com.moredoo.GameCar4Mobile.shl.AppEntry");
    }

    private String userId;
    /**
     * Attempts left. LaunchRetryThread decrements it after each failed try, so 300 gives at most
     * 300 attempts about one second apart.
     */
    int retryLimit;

    /**
     * The fields, including retryLimit, are assigned before the thread starts, which the thread
     * relies on. The first launch attempt may run before the caller continues.
     */
    public GameLauncher(String packaeName, String userId) {
        retryLimit = 300;

        this.packageName = packaeName;
        this.userId = userId;

        LaunchRetryThread retryThread = new LaunchRetryThread(this, this.packageName);
        retryThread.start();
    }

    /**
     * 尝试启动游戏 true为成功启动
     * @return
     */
    final boolean tryLaunch(String packageName) {
        boolean isSuccess = false;

        // Known packages go through startGame. Any exception there is logged and counts as a
        // failed attempt, so the thread retries.
        int gameId = getGameId(packageName);
        if (gameId != -1) {
            try {
                startGame(packageName);
                isSuccess = true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            PackageInfo pInfo;
            try {
                // A NameNotFoundException, meaning the package isn't installed yet, leaves
                // isSuccess false, and the thread tries again.
                pInfo = App.getInstance().getPackageManager().getPackageInfo(packageName, 0);
                if (pInfo == null) {
                    isSuccess = false;
                } else {
                    // 删除任务
                    DownloadDao.getInstance(App.getInstance()).deleteInfo(userId);
                    // 启动界面
                    Intent localIntent = new Intent("android.intent.action.MAIN", null);
                    localIntent.addCategory("android.intent.category.LAUNCHER");
                    localIntent.setPackage(pInfo.packageName);

                    System.out.println("packageInfo.packageName=" + pInfo.packageName);

                    List<ResolveInfo> localList = App.getInstance().getPackageManager().queryIntentActivities(localIntent, 0);
                    // Only the first resolved launcher activity is started. If none resolves, the
                    // method still reports success, which stops the retries.
                    if (localList.size() > 0) {
                        ResolveInfo info = localList.iterator().next();
                        if (info != null) {
                            String packageName2 = info.activityInfo.packageName;
                            String activityName = info.activityInfo.name;
                            Intent intent = new Intent("android.intent.action.MAIN");
                            intent.addCategory("android.intent.category.LAUNCHER");
                            intent.setComponent(new ComponentName(packageName2, activityName));
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            App.getInstance().startActivity(intent);
                        }
                    }
                    isSuccess = true;
                }
            } catch (PackageManager.NameNotFoundException e) {
            }
        }

        return isSuccess;
    }

    public void startGame(String packageName) {
        // The lookup repeats getGameId, so calling startGame with an unknown package does nothing.
        int gameId = getGameId(packageName);
        if (gameId != -1) {
            Intent intent = new Intent();
            intent.setComponent(new ComponentName(packageName, activityNames.get(gameId)));
            // This extra comes from UserSession's current user, not from this launcher's userId
            // field.
            intent.putExtra("userId", UserSession.getInstance().getUserId());
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setAction("android.intent.action.VIEW");
            App.getInstance().startActivity(intent);
        }
    }

    public int getGameId(String packageName) {
        int gameId = -1;
        // Linear scan of the values that returns the first id whose package name matches, e.g. the
        // name stored under 80 yields 80. Returns -1 when nothing matches.
        for (Integer i : packageNames.keySet()) {
            if (packageNames.get(i).equals(packageName)) {
                gameId = i;
                return gameId;
            }
        }
        return gameId;
    }

}
