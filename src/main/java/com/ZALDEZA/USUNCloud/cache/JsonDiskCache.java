/*
 * Loads one page of list data through a disk cache. load asks readFromFile for a file named
 * cacheKey() plus '_' plus the page index. On a miss it falls back to a blocking POST in
 * fetchFromNetwork, saves any fetched body with saveToFile, and passes the JSON to the subclass's
 * parse. Each file holds an expiry time in milliseconds on its first line and the JSON after it.
 */
package com.ZALDEZA.USUNCloud.cache;

import com.ZALDEZA.USUNCloud.utils.GmxLog;
import com.ZALDEZA.USUNCloud.utils.IoUtils;
import com.ZALDEZA.USUNCloud.utils.ServerUrls;
import com.ZALDEZA.USUNCloud.utils.StorageDirs;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.StringWriter;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

// 将接口数据缓存到本地
public abstract class JsonDiskCache<T> {
    /**
     * Not read by fetchFromNetwork, which returns the body of its own request directly.
     * It is one field shared by every page index i.
     */
    private String responseBody;

    /**
     * Returns null when neither the cache nor the network yields JSON, and otherwise the result of
     * parse. The network path blocks the calling thread until the request finishes.
     */
    public T load(int i) {
        //1.按照 key 从本地文件中读取 json
        String json = readFromFile(i);
        GmxLog.logInfo("json  :"+json);
        //2.如果没有则请求网络，按照 key 保存到本地文件
        if (json == null) {
            // Reached for a missing, expired or unreadable file, since readFromFile reports each
            // of these as null.
            json = fetchFromNetwork(i);
            if (json != null) {
                // Only a successful body is written, so a failed request leaves any existing file
                // untouched.
                saveToFile(json, i);
            }
        } else {
            GmxLog.logInfo("复用");
        }
        //3.将获得的 json 解析为对象返回
        return json != null ? parse(json) : null;
    }

    /**
     * 解析
     */
    protected abstract T parse(String json);

    /**
     * 缓存文件的 key
     */
    protected abstract String cacheKey();


    /**
     * 请求网络获取 json（同步请求，返回本次请求的结果）
     */
    private String fetchFromNetwork(int i) {
        final String temp = ServerUrls.API_BASE_URL + "getUserIssueList";
        OkHttpClient client = new OkHttpClient();
        FormBody formBody = new FormBody.Builder()
                .add("cls", "all")
                .add("nextRow", String.valueOf(i))
                .build();
        Request request = new Request.Builder()
                .url(temp)
                .post(formBody)
                .build();
        Call call = client.newCall(request);
        Response response = null;
        try {
            response = call.execute();
            if (response.isSuccessful()) {
                // 响应体只能读取一次
                String body = response.body().string();
                GmxLog.logInfo("onResponse  ;" + body);
                return body;
            }
        } catch (IOException e) {
            GmxLog.logInfo("aaaaa:"+ e.getMessage());
            e.printStackTrace();
        } finally {
            if (response != null) {
                response.close();
            }
        }
        return null;
    }

    private void saveToFile(String json, int i) {
        File dir = StorageDirs.getCacheDir2();
        File file = new File(dir, cacheKey() + '_' + i);
        FileWriter fw = null;
        BufferedWriter bw = null;
        try {
            fw = new FileWriter(file);
            bw = new BufferedWriter(fw);
            // 第一行写入过期时间
            bw.write("" + (System.currentTimeMillis() + 100 * 1000));
            bw.newLine();
            bw.write(json);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            IoUtils.closeQuietly(bw);
            IoUtils.closeQuietly(fw);
        }
    }

    private String readFromFile(int i) {
        String json = null;
        //读取保存的json
        File dir = StorageDirs.getCacheDir2();
        File file = new File(dir, cacheKey() + '_' + i);
        FileReader fr = null;
        BufferedReader br = null;
        StringWriter sw = null;
        try {
            fr = new FileReader(file);
            br = new BufferedReader(fr);
            // A missing file throws FileNotFoundException. An empty file makes readLine return
            // null, which Long.parseLong rejects. Both cases land in the catch and give null.
            long expireTime = Long.parseLong(br.readLine());
            // Example: a file saved at 1,000,000 ms has expiry 1,100,000. A read at 1,100,000
            // still returns the JSON, and one at 1,100,001 returns null.
            if (System.currentTimeMillis() <= expireTime) {
                sw = new StringWriter();
                String line;
                while ((line = br.readLine()) != null) {
                    // readLine strips line breaks, so a multi-line body comes back joined into one
                    // line.
                    sw.write(line);
                }
                json = sw.toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            IoUtils.closeQuietly(sw);
            IoUtils.closeQuietly(br);
            IoUtils.closeQuietly(fr);
        }
        return json;
    }
}
