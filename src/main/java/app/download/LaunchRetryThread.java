/*
 * Background loop that keeps calling GameLauncher.tryLaunch for one package, sleeping one second
 * between failures.
 */
package app.download;

class LaunchRetryThread extends Thread {
    final GameLauncher launcher;
    final String packageName;

    LaunchRetryThread(GameLauncher gameLauncher, String packageName) {
        super();
        this.launcher = gameLauncher;
        this.packageName = packageName;
    }

    @Override
    public void run() {
        while (!launcher.tryLaunch(packageName))
        {
            // Stops once the shared retryLimit counter reaches zero. An interrupted sleep is
            // logged and the loop continues.
            if (--launcher.retryLimit <= 0) {
                return;
            }

            try
            {
                Thread.sleep(1000L);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }
}
