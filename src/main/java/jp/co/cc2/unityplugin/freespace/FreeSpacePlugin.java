package jp.co.cc2.unityplugin.freespace;

import android.os.Build;
import android.os.Environment;
import android.os.StatFs;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

/**
 * プラグインメイン
 */
public class FreeSpacePlugin {
    /**
     * 内部またはSDの空き容量をメガバイトで取得して返す.
     * @param type 種類 0:内部,1:外部
     * @return 空き容量MB (SDカードが見つからない場合は "-1")
     */
    static public String getMegaByte(int type) {
        // Stays null for any type other than 0 or 1, and StatFs is then given a null path.
        String path = null;

        // The SD card is looked up first so that a missing card returns "-1" before any StatFs
        // call is made.
        if (type == 1) {
            path = getMountSDCard();
            if (path == null) return "-1";
        }


        switch (type) {
            case 0:
                path = Environment.getDataDirectory().getPath();
                break;
        }

        return getFreeSpace(path);
    }

    /**
     * 空き容量取得
     * @param path パス
     * @return 空き容量MB
     */
    private static String getFreeSpace(String path) {
        // Integer division by 1024*1024 floors the result, so 1.9 MB of free space is reported as
        // "1".
        final long MEGA_BYTE = 1024 * 1024;
        StatFs statFs = new StatFs(path);

        long availableBlocks = statFs.getAvailableBlocks();
        long blockSize = statFs.getBlockSize();

        // Both factors are long, so the product cannot overflow int. For example, 250000 blocks of
        // 4096 bytes is 1024000000 bytes, which gives "976".
        long freeBytes = availableBlocks * blockSize;

        return String.valueOf(freeBytes / MEGA_BYTE);
    }

    /**
     * SDカードのパスを取得する.
     * @return SDカードのパス
     */
    private static String getMountSDCard() {
        List<String> mountList = new ArrayList<String>();
        Scanner scanner = null;
        try {
            File vold_fstab = new File("/system/etc/vold.fstab");
            scanner = new Scanner(new FileInputStream(vold_fstab));
            while (scanner.hasNextLine()) {
                String line = scanner.nextLine();
                if (line.startsWith("dev_mount") || line.startsWith("fuse_mount")) {
                    // Tabs are turned into spaces before splitting on runs of spaces, and field 2
                    // is taken as the mount path. A line with fewer than three fields is skipped.
                    String[] fields = line.replaceAll("\t", " ").split(" +");
                    if (fields.length > 2 && !mountList.contains(fields[2])) mountList.add(fields[2]);
                }
            }
        } catch (FileNotFoundException e) {
        } finally {
            if (scanner != null) scanner.close();
        }

        // isExternalStorageRemovable exists only from API 9. Non-removable primary storage is
        // dropped so that only a card is reported.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
            if (!Environment.isExternalStorageRemovable()) {
                mountList.remove(Environment.getExternalStorageDirectory().getPath());
            }
        }

        for (int i = 0; i < mountList.size(); i++) {
            if (!isMounted(mountList.get(i))) {
                // The index is stepped back after each removal so the element that shifted into
                // slot i is not skipped.
                mountList.remove(i--);
            }
        }

        // The first mounted candidate in fstab order wins. Null means no card was found.
        return (mountList.size() > 0 ? mountList.get(0) : null);
    }

    /**
     * Path がマウントされているか判別する.
     * @param path パス
     * @return マウントされているとき true
     */
    public static boolean isMounted(String path) {
        boolean mounted = false;
        Scanner scanner = null;
        try {
            File mounts = new File("/proc/mounts");
            scanner = new Scanner(new FileInputStream(mounts));
            while (scanner.hasNextLine()) {
                // Field 1 of each line is the mount point, which must equal the path.
                String[] fields = scanner.nextLine().split(" ");
                if (fields.length > 1 && fields[1].equals(path)) {
                    mounted = true;
                    break;
                }
            }
        } catch (FileNotFoundException e) {
        } finally {
            if (scanner != null) scanner.close();
        }
        return mounted;
    }
}
