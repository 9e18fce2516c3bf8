/*
 * Deletes every file in a folder tree by recursion but keeps the folders themselves.
 */
package com.rentenia.xingzhizhul.mine;

import android.os.Environment;

import java.io.File;

public class FileCleaner
{
  /**
   * Read once, when the class loads, from the external storage root.
   */
  public static String cacheDir = Environment.getExternalStorageDirectory().toString() + "/rentenia/cache";
  /**
   * Returns false when the path is missing or is not a folder, and otherwise true only if it met a
   * subfolder. For example, a folder holding a.txt and sub/ loses a.txt and sub's files, keeps
   * sub, and returns true.
   */
  public static boolean deleteFiles(String path)
  {
    boolean f = false;
    // 递规的方式删除文件夹
    File dir = new File(path);
    // 如果dir对应的文件不存在，则退出
    if (!dir.exists())
    {
      return f;
    }

    if (!dir.isDirectory())
    {
      return f;
    }
    String[] tempList = dir.list();
    File temp = null;
    for (int i = 0; i < tempList.length; i++)
    {
      // 判断path是否以"/"为结尾
      if (path.endsWith(File.separator))
      {
        temp = new File(path + tempList[i]);
      } else
      {
        temp = new File(path + File.separator + tempList[i]);
      }
      if (temp.isFile())
      {
        temp.delete();
      }
      if (temp.isDirectory())
      {
        deleteFiles(path + "/" + tempList[i]);
        f = true;
      }
    }
    return f;
  }
}
