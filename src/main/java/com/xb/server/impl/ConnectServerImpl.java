/*
 * Wraps one remote web service for the karaoke client: each public method builds a form-style
 * parameter string or list, sends it by HTTP POST, and turns the reply into a count, a text value,
 * a boolean or a list of songs, singers, promos or payment types. Most catalogue and payment calls
 * send their body through getConnServerInputStream or its longer-timeout payment variant and hand
 * the reply stream to ParserXML. Account calls post name-value pairs through the shared Util
 * instance and cut the boolean or string out of the raw reply text. Two list helpers cache the
 * reply in files under Util.klokBasePath plus "XML". Most failures are printed and mapped to 0,
 * null, false or -1 rather than thrown.
 */
package com.xb.server.impl;

import android.util.Log;

import com.xb.bean.NSong;
import com.xb.bean.PayInfo;
import com.xb.bean.PayResult;
import com.xb.bean.PayResultEnum;
import com.xb.bean.PayType;
import com.xb.bean.PromoInfo;
import com.xb.bean.Singer;
import com.xb.server.ConnectServer;
import com.xb.server.Util;
import com.xb.server.core.ParserXML;
import com.xb.server.core.SaxSingerinf;
import com.xb.util.MLog;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * Holds no per-request state; the only instance fields are the log tag and the Util helper, so one
 * instance can serve any number of calls made one after another.
 */
public class ConnectServerImpl implements ConnectServer {
    private final String TAG = "ConnectServerImpl";
    /**
     * Shared helper whose doPost sends the name-value lists of the account methods and returns the
     * reply body as text, which those methods then scan by hand.
     */
    Util mUtil = new Util();

    @Override
    public int numberOfMVsForSpecialCategory(String category) {
        // The category goes into the body as given, without URL encoding, so a value holding '&'
        // or '=' would split into extra fields; the count comes back from connnumber.
        String para = "category=" + category;
        return connnumber(
                "http://203.0.113.10/karaoke_v2/service1.asmx/get_no_of_mv_by_category?",
                para);
    }

    @Override
    public int numberOfSingersForSpecialCategory(String category) {
        // Same request shape as numberOfMVsForSpecialCategory, sent to the singer-count endpoint;
        // the reply value is parsed as an int by connnumber.
        String para = "category=" + category;
        return connnumber(
                "http://203.0.113.10/karaoke_v2/service1.asmx/get_no_of_singers_by_category?",
                para);
    }

    @Override
    public int get_no_of_mv_by_singer_name(String id, String singer_name) {
        // Starts at 0 so that a missing stream or a reply that is not a plain integer both yield
        // 0; a reply value of "17" yields 17.
        int result = 0;
        StringBuffer query = new StringBuffer();
        try {
            // Both arguments must be non-null because trim is called on them; trimming runs before
            // encoding, so " Ann Lee " is sent as "Ann+Lee", a space becoming '+'.
            query.append("id=" + URLEncoder.encode(id.trim(), "UTF-8"));
            query.append("&name=" + URLEncoder.encode(singer_name.trim(), "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        InputStream is = this
                .getConnServerInputStream(
                        "http://203.0.113.10/karaoke_v2/service1.asmx/get_no_of_mv_by_singer_name?",
                        query.toString());
        if (is == null) {
            result = 0;
        } else {
            InputSource myInputSource = new InputSource(is);
            // ParserXML.start reads the single value out of the XML reply, and that value is the
            // whole count.
            String value = ParserXML.start(myInputSource);

            try {
                // Integer.parseInt throws for null or non-numeric text; the catch keeps result at
                // 0 instead of letting the caller see the exception.
                result = Integer.parseInt(value);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    @Override
    public ArrayList<Singer> getSingersForSpecialcategory(String category, int from,
            int to) {
        // Builds an unencoded body such as "category=pop&from=0&to=19"; this exact string also
        // becomes the cache file name inside connsingerweb.
        String para = "category=" + category + "&from=" + from + "&to=" + to;
        return connsingerweb(
                "http://203.0.113.10/karaoke_v2/service1.asmx/get_singers_info_by_category?",
                para);
    }

    @Override
    public ArrayList<NSong> getSpecifiedMV(String song_name, String singer_name) {
        String para = null;
        try {
            // song_name and singer_name must be non-null; if encoding failed para would stay null
            // and the later cache-name and request steps would receive null.
            para = "song_name=" + URLEncoder.encode(song_name.toString().trim(), "UTF-8")
                    + "&singer_name="
                    + URLEncoder.encode(singer_name.toString().trim(), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // The whole para string is the cache key in connweb, so two calls with the same song and
        // singer reuse one file.
        return connweb(
                "http://203.0.113.10/karaoke_v2/service1.asmx/get_specified_MV?", para);
    }

    @Override
    public int updatePlayingTimesForMV(String song_name, String singer_name) {
        String para = null;
        try {
            // The counter update is a single integer reply from the server, returned through
            // connnumber.
            para = "song_name=" + URLEncoder.encode(song_name.trim(), "UTF-8")
                    + "&singer_name="
                    + URLEncoder.encode(singer_name.trim(), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return connnumber(
                "http://203.0.113.10/karaoke_v2/service1.asmx/update_counter_for_mv?",
                para);
    }

    @Override
    public int numOfSongNameSearchingResultByCategory(String category,
            String song_name) {
        String para = null;
        try {
            // Only song_name is URL encoded; the category is concatenated as given, as in the
            // other category methods.
            para = "category=" + category + "&song_name="
                    + URLEncoder.encode(song_name.trim(), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return connnumber(
                "http://203.0.113.10/karaoke_v2/service1.asmx/get_no_search_mv_by_category?",
                para);
    }

    @Override
    public String getVersionByCategory(String category) {
        String para = "category=" + category;
        // Returns the raw text value of the reply, or null when the request or reading fails,
        // because connVersion does no conversion.
        return connVersion(
                "http://203.0.113.10/karaoke_v2/service1.asmx/get_version_by_category?",
                para);
    }

    /**
     * 下载歌曲列表XML并缓存到本地文件，列表本身不解析，返回null
     */
    public ArrayList<NSong> connweb(String path, String para) {
        // Stays null on every path through this method, so callers get the download-and-cache side
        // effect only.
        ArrayList<NSong> listinf = null;
        try {
            // The XML cache directory is created on first use, including any missing parent
            // directories, so later calls find it present.
            String dirName = Util.klokBasePath + "XML";
            File xmlDir = new File(dirName);
            if (!xmlDir.exists()) {
                xmlDir.mkdirs();
            }

            // The request body doubles as the file name, for example
            // "song_name=A&singer_name=B.xml"; each distinct body is downloaded once and then
            // served from disk with no refresh here.
            String newFilename = dirName + "/" + para + ".xml";// 要创建的文件
            File xmlFile = new File(newFilename);
            // 如果文件不存在，从服务器下载
            if (!xmlFile.exists()) {
                URL connectURL = new URL(path);
                HttpURLConnection conn = (HttpURLConnection) connectURL
                        .openConnection();
                conn.setInstanceFollowRedirects(true);
                // doOutput must be set before getOutputStream so the POST body can be written;
                // caches are turned off so each download goes to the server.
                conn.setDoOutput(true);
                conn.setDoInput(true);
                conn.setRequestMethod("POST");
                conn.setUseCaches(false);
                // getOutputStream already opens the connection, so the connect() that follows has
                // no further effect; the body is written and closed before the reply is read.
                DataOutputStream ds = new DataOutputStream(conn.getOutputStream());
                // 写入请求的字符串
                ds.write(para.getBytes());
                conn.connect();
                ds.flush();
                ds.close();

                InputStream is = conn.getInputStream();// 得到请求的数据
                // readLine drops line breaks, so the cached file holds the reply joined into one
                // line; reading and getBytes both use the platform default charset.
                BufferedReader in = new BufferedReader(new InputStreamReader(is));// 缓存读取
                StringBuffer dom = new StringBuffer();
                String line = null;
                while ((line = in.readLine()) != null) {
                    dom.append(line);
                }
                in.close();
                // 缓存写进文件
                xmlFile.createNewFile();
                FileOutputStream outputStream = new FileOutputStream(xmlFile);
                outputStream.write(dom.toString().getBytes());
                outputStream.close();
            }

            SAXParserFactory saxfac = SAXParserFactory.newInstance();
            SAXParser saxparser = saxfac.newSAXParser();

        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (SAXException e) {
            e.printStackTrace();
        } catch (ParserConfigurationException e) {
            e.printStackTrace();
        }
        return listinf;
    }

    /**
     * Same download-once cache as connweb, then parses the cached file with a SAX handler; if the
     * file already exists, no request is made at all.
     */
    public ArrayList<Singer> connsingerweb(String path, String para) {
        ArrayList<Singer> slistinf = null;
        try {
            String dirName = Util.klokBasePath + "XML";
            File xmlDir = new File(dirName);
            if (!xmlDir.exists()) {
                xmlDir.mkdirs();
            }

            String newFilename = dirName + "/" + para + ".xml";// 要创建的文件
            File xmlFile = new File(newFilename);
            // 如果文件不存在，从服务器下载
            if (!xmlFile.exists()) {
                URL connectURL = new URL(path);
                HttpURLConnection conn = (HttpURLConnection) connectURL
                        .openConnection();
                conn.setInstanceFollowRedirects(true);
                conn.setDoOutput(true);
                conn.setDoInput(true);
                conn.setRequestMethod("POST");
                conn.setUseCaches(false);
                DataOutputStream ds = new DataOutputStream(conn.getOutputStream());
                // 写入请求的字符串
                ds.write(para.getBytes());
                conn.connect();
                ds.flush();
                ds.close();

                InputStream is = conn.getInputStream();// 得到请求的数据
                BufferedReader in = new BufferedReader(new InputStreamReader(is));// 缓存读取
                StringBuffer dom = new StringBuffer();
                String line = null;
                while ((line = in.readLine()) != null) {
                    dom.append(line);
                }
                in.close();
                // 缓存写进文件
                xmlFile.createNewFile();
                FileOutputStream outputStream = new FileOutputStream(xmlFile);
                outputStream.write(dom.toString().getBytes());
                outputStream.close();
            }

            SAXParserFactory saxfac = SAXParserFactory.newInstance();
            SAXParser saxparser = saxfac.newSAXParser();

            SaxSingerinf handler = new SaxSingerinf();
            // The SAX pass fills SaxSingerinf, and getSingerInf hands back what it collected; any
            // parse or I/O failure leaves the result null.
            saxparser.parse(xmlFile, handler);

            slistinf = handler.getSingerInf();

        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (SAXException e) {
            e.printStackTrace();
        } catch (ParserConfigurationException e) {
            e.printStackTrace();
        }
        return slistinf;
    }

    /**
     * 请求服务器并返回整数结果，无结果时返回0
     */
    public int connnumber(String path, String para) {
        Log.i(TAG, "\u951f\u65a4\u62f7\u951f\u65a4\u62f7int \u951f\u65a4\u62f7\u951f\u65a4\u62f7");
        // Stays null if the URL is bad or the request or reply fails, which the final line maps to
        // 0.
        String result = null;
        try {
            URL connectURL = new URL(path);
            HttpURLConnection conn = (HttpURLConnection) connectURL.openConnection();
            conn.setInstanceFollowRedirects(true);
            conn.setDoOutput(true);
            conn.setDoInput(true);
            conn.setRequestMethod("POST");
            conn.setUseCaches(false);
            // para must be non-null here because getBytes is called on it directly, unlike
            // connVersion and getConnServerInputStream, which check for null first.
            DataOutputStream ds = new DataOutputStream(conn.getOutputStream());
            // 写入请求的字符串
            ds.write(para.getBytes());
            conn.connect();
            ds.flush();
            ds.close();

            // The reply stream is parsed straight from the connection with no file cache;
            // ParserXML.start yields the one value the service returns.
            InputSource myInputSource = new InputSource(conn.getInputStream());
            result = ParserXML.start(myInputSource);
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Null becomes 0, otherwise the text is parsed, so a reply value of "42" gives 42;
        // non-numeric text would throw NumberFormatException out of this method.
        return result == null ? 0 : Integer.parseInt(result);
    }

    /**
     * 请求服务器并返回字符串结果
     */
    public String connVersion(String path, String para) {
        // Same POST sequence as connnumber, but returns the parsed value as text, leaving any
        // conversion to the caller.
        String result = null;
        try {
            URL connectURL = new URL(path);
            HttpURLConnection conn = (HttpURLConnection) connectURL.openConnection();
            conn.setInstanceFollowRedirects(true);
            conn.setDoOutput(true);
            conn.setDoInput(true);
            conn.setRequestMethod("POST");
            conn.setUseCaches(false);
            DataOutputStream ds = new DataOutputStream(conn.getOutputStream());
            // A null para sends an empty body instead of failing on getBytes.
            if (para != null) {
                ds.write(para.getBytes());
            }
            conn.connect();
            ds.flush();
            ds.close();

            InputSource myInputSource = new InputSource(conn.getInputStream());
            result = ParserXML.start(myInputSource);
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 获取推荐图片或视频的地址
     * 
     * @return 图片(.jpg)或视频(.mp4)的地址，否则返回null
     */
    @Override
    public String getPromo() {
        // Uses the default GET request, since no method or output is set, and scans the reply text
        // by hand instead of through ParserXML.
        HttpURLConnection conn = null;
        String result = null;
        try {
            URL connectURL = new URL("http://203.0.113.10/karaoke_v2/service1.asmx/get_promo");
            conn = (HttpURLConnection) connectURL.openConnection();
            BufferedReader in = new BufferedReader(new InputStreamReader(
                    conn.getInputStream()));
            String temp = null;
            while ((temp = in.readLine()) != null) {
                result += temp;
            }
            in.close();
            conn.disconnect();
            System.out.println("result--" + result);
            // The substring runs from the last "http:" to the end of the last ".jpg" or ".mp4";
            // with "http:" last at index 10 and ".jpg" last at 40, it returns characters 10 to 43.
            // When both extensions appear, ".jpg" wins.
            if (result != null && !result.equals("")) {
                if (result.contains(".jpg")) {
                    // If "http:" is absent, lastIndexOf gives -1 and substring throws; the catch
                    // below then turns that into a null result.
                    return result.substring(result.lastIndexOf("http:"),
                            result.lastIndexOf(".jpg") + 4);
                }
                else if (result.contains(".mp4")) {
                    return result.substring(result.lastIndexOf("http:"),
                            result.lastIndexOf(".mp4") + 4);
                }
            }
        } catch (Exception e) {
            // The success path disconnects after reading, so this disconnect covers the exception
            // path, and it is guarded because the failure may happen before conn is assigned.
            if (conn != null) {
                conn.disconnect();
            }
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 用户账号验证
     */
    @Override
    public boolean validate_account(String id, String passwd, String company_name) {
        // Sends id, pw and company_name as form fields and returns true only when the reply text
        // holds "true", in any case, between the namespace marker and the closing boolean tag.
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("id", id));
        params.add(new BasicNameValuePair("pw", passwd));
        params.add(new BasicNameValuePair("company_name", company_name));

        String temp = null;
        try {

            temp = mUtil.doPost(params,
                    "http://203.0.113.10/karaoke_v2/service1.asmx/Validate_Account");

            if (temp != null && !temp.equals("")) {
                // The 7 skipped characters are the length of the marker ".org/\">"; for a reply
                // ending in .org/">true</boolean> the slice is "true". A missing closing tag gives
                // an index of -1, and the resulting exception ends in false.
                String boolen = temp.substring(temp.indexOf(".org/\">") + 7,
                        temp.indexOf("</boolean>"));
                if (boolen.trim().equalsIgnoreCase("true")) {
                    return true;
                } else {
                    return false;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 用户账号验证
     * 
     * @return 0为成功，1表示失败，-1表示超时、无响应或出错
     */
    public int validate_account(String id, String passwd) {
        // Starts at -1, which stays the answer for a null reply, an exception or the timeout
        // marker text; 0 means the account checked out and 1 means it did not.
        int result = -1;
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("id", id));
        params.add(new BasicNameValuePair("pw", passwd));
        // company_name is fixed here, so this overload always validates against that one company
        // value.
        params.add(new BasicNameValuePair("company_name", "hgc"));

        String temp = null;
        try {

            temp = mUtil.doPost(params,
                    "http://203.0.113.10/karaoke_v2/service1.asmx/Validate_Account");
            if (temp != null) {
                if (temp != null && !temp.equals("")) {
                    // The helper's timeout marker is compared as an exact string, and it
                    // short-circuits to -1 before any tag slicing.
                    if (temp.equals("操作超時")) {
                        return result;
                    }
                    // Same slice as the three-argument overload: the text between the namespace
                    // marker and the closing boolean tag, trimmed and compared without case.
                    String bollen = temp.substring(temp.indexOf(".org/\">") + 7,
                            temp.indexOf("</boolean>"));
                    if (bollen.trim().equalsIgnoreCase("true")) {
                        return 0;
                    }
                }
                // Reached for an empty reply or any value other than "true", so both count as a
                // plain failure, 1, not as -1.
                result = 1;
            }
        } catch (Exception e) {
        }
        return result;
    }

    /**
     * 注册用户信息
     */
    @Override
    public boolean add_user_account(String id, String passwd, String account_no,
            String company_name, String email) {
        // All five fields are posted as given; the result is true only when the boolean tag in the
        // reply reads "true".
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("id", id));
        params.add(new BasicNameValuePair("pw", passwd));
        params.add(new BasicNameValuePair("account_no", account_no));
        params.add(new BasicNameValuePair("company_name", company_name));
        params.add(new BasicNameValuePair("email", email));
        String temp = null;
        try {
            temp = mUtil.doPost(params,
                    "http://203.0.113.10/karaoke_v2/service1.asmx/add_user_account");
            if (temp != null && !temp.equals("")) {
                String boolen = temp.substring(temp.indexOf(".org/\">") + 7,
                        temp.indexOf("</boolean>"));
                if (boolen.trim().equalsIgnoreCase("true")) {
                    return true;
                } else {
                    return false;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 检测账号是否重复
     */
    @Override
    public boolean check_account_duplicated(String id, String company_name) {
        // Returns the server's boolean as read from the reply, so true means the service answered
        // "true" for this id and company pair; any failure or empty reply also yields false.
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("id", id));
        params.add(new BasicNameValuePair("company_name", company_name));
        String temp = null;
        try {
            temp = mUtil.doPost(params,
                    "http://203.0.113.10/karaoke_v2/service1.asmx/check_account_duplicated");
            if (temp != null && !temp.equals("")) {
                String boolen = temp.substring(temp.indexOf(".org/\">") + 7,
                        temp.indexOf("</boolean>"));
                if (boolen.trim().equalsIgnoreCase("true")) {
                    return true;
                } else {
                    return false;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 验证账号是否已经被使用
     */
    @Override
    public String check_account_has_created(String account_no, String email,
            String company_name) {
        // Unlike the boolean calls, the reply here is a string element, so the slice ends at the
        // closing string tag and the trimmed text is returned as is.
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("account_no", account_no));
        params.add(new BasicNameValuePair("email", email));
        params.add(new BasicNameValuePair("company_name", company_name));
        String temp = null;
        try {
            temp = mUtil.doPost(params,
                    "http://203.0.113.10/karaoke_v2/service1.asmx/check_account_has_created");
            if (temp != null && !temp.equals("")) {
                // If either marker is missing, substring throws and the catch makes the method
                // return null, the same as for a null or empty reply.
                String boolen = temp.substring(temp.indexOf(".org/\">") + 7,
                        temp.indexOf("</string>"));
                return boolen.trim();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 重置密码
     */
    @Override
    public boolean reset_password_by_id(String id, String new_password, String company_name) {
        // Field order in the list differs from the signature, but the fields are sent by name, so
        // the order does not change the request's meaning.
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("new_password", new_password));
        params.add(new BasicNameValuePair("company_name", company_name));
        params.add(new BasicNameValuePair("id", id));
        String temp = null;
        try {
            temp = mUtil.doPost(params,
                    "http://203.0.113.10/karaoke_v2/service1.asmx/reset_password_by_id");
            if (temp != null && !temp.equals("")) {
                String boolen = temp.substring(temp.indexOf(".org/\">") + 7,
                        temp.indexOf("</boolean>"));
                if (boolen.trim().equalsIgnoreCase("true")) {
                    return true;
                } else {
                    return false;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 检查账号与邮箱
     */
    @Override
    public boolean check_hgc_account(String account_no, String email) {
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("account_no", account_no));
        params.add(new BasicNameValuePair("email", email));

        String temp = null;
        try {
            temp = mUtil.doPost(params,
                    "http://203.0.113.10/karaoke_v2/service1.asmx/check_hgc_account");
            if (temp != null && !temp.equals("")) {
                String boolen = temp.substring(temp.indexOf(".org/\">") + 7,
                        temp.indexOf("</boolean>"));
                // The conditional adds nothing beyond equalsIgnoreCase; true only for a "true"
                // reply value.
                return boolen.trim().equalsIgnoreCase("true") ? true : false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 取回密码
     */
    @Override
    public boolean forget_password_by_id(String id, String company_name) {
        // Posts id and company_name; true only when the reply's boolean tag reads "true", false
        // for an empty reply or any exception.
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("id", id));
        params.add(new BasicNameValuePair("company_name", company_name));
        String temp = null;
        try {
            temp = mUtil.doPost(params,
                    "http://203.0.113.10/karaoke_v2/service1.asmx/forget_password_by_id");
            if (temp != null && !temp.equals("")) {
                String boolen = temp.substring(temp.indexOf(".org/\">") + 7,
                        temp.indexOf("</boolean>"));
                if (boolen.trim().equalsIgnoreCase("true")) {
                    return true;
                } else {
                    return false;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 激活账号
     */
    @Override
    public boolean activate_user_account(String hgc_email, String pw, String company_name) {
        // Sends the address under the field name hgc_email together with pw and company_name, and
        // reads the boolean reply the same way as the other account calls.
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("hgc_email", hgc_email));
        params.add(new BasicNameValuePair("pw", pw));
        params.add(new BasicNameValuePair("company_name", company_name));
        String temp = null;
        try {
            temp = mUtil.doPost(params,
                    "http://203.0.113.10/karaoke_v2/service1.asmx/activate_user_account");
            if (temp != null && !temp.equals("")) {
                String boolen = temp.substring(temp.indexOf(".org/\">") + 7,
                        temp.indexOf("</boolean>"));
                if (boolen.trim().equalsIgnoreCase("true")) {
                    return true;
                } else {
                    return false;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 更新播放次数
     */
    @Override
    public void update_counter_for_mv(String username, String song_name,
            String singer_name, String pw) {
        // The reply from doPost is discarded, so the caller gets no sign of whether the counter
        // was updated.
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("id", username));
        params.add(new BasicNameValuePair("song_name", song_name));
        params.add(new BasicNameValuePair("pw", pw));
        params.add(new BasicNameValuePair("singer_name", singer_name));
        try {
            mUtil.doPost(params,
                    "http://203.0.113.10/karaoke_v2/service1.asmx/update_counter_for_mv");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 检测是否多处登录
     */
    @Override
    public boolean check_multiple_login(String id, String imei) {
        // The imei argument is sent under the field name "mac"; the result is true only when the
        // reply's boolean reads "true".
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("id", id));
        params.add(new BasicNameValuePair("mac", imei));
        String temp = null;
        try {
            temp = mUtil.doPost(params,
                    "http://203.0.113.10/karaoke_v2/service1.asmx/check_multiple_login");
            if (temp != null && !temp.equals("")) {
                String boolen = temp.substring(temp.indexOf(".org/\">") + 7,
                        temp.indexOf("</boolean>"));
                if (boolen.trim().equalsIgnoreCase("true")) {
                    return true;
                } else {
                    return false;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Returns the open reply stream, or null on any URL or I/O failure; the caller owns the
     * stream, and the connection itself is not disconnected here.
     */
    public InputStream getConnServerInputStream(String path, String para) {
        HttpURLConnection conn = null;
        URL connectURL = null;
        InputStream is = null;
        try {
            // Logs the full path plus body before sending, which helps match a failing call to its
            // parameters.
            MLog.i(TAG, path + para);
            connectURL = new URL(path);
            conn = (HttpURLConnection) connectURL.openConnection();
            conn.setRequestMethod("POST");
            // Both connect and read wait up to 60 seconds, so a stalled server surfaces as an
            // IOException and a null stream instead of a hang.
            conn.setConnectTimeout(60 * 1000);
            conn.setReadTimeout(60 * 1000);
            conn.setDoOutput(true);
            conn.setDoInput(true);
            DataOutputStream ds = new DataOutputStream(conn.getOutputStream());
            // A null para sends the POST with an empty body; get_promo, get_payment_type and
            // get_rss rely on this.
            if (para != null) {
                ds.write(para.getBytes());
            }
            conn.connect();
            ds.flush();
            ds.close();
            is = conn.getInputStream();
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return is;
    }

    /**
     * Same as getConnServerInputStream except for the read timeout of 180 seconds, giving the
     * payment call three times as long to answer.
     */
    public InputStream getConnServerInputStreamForPay(String path, String para) {
        HttpURLConnection conn = null;
        URL connectURL = null;
        InputStream is = null;
        try {
            MLog.i(TAG, path + para);
            connectURL = new URL(path);
            conn = (HttpURLConnection) connectURL.openConnection();
            conn.setRequestMethod("POST");
            conn.setConnectTimeout(60 * 1000);
            conn.setReadTimeout(180 * 1000);
            conn.setDoOutput(true);
            conn.setDoInput(true);
            DataOutputStream ds = new DataOutputStream(conn.getOutputStream());
            if (para != null) {
                ds.write(para.getBytes());
            }
            conn.connect();
            ds.flush();
            ds.close();
            is = conn.getInputStream();
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (SocketTimeoutException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return is;
    }

    @Override
    public ArrayList<NSong> get_mixed_songs(String id, int from, int to) {
        // Body shape is "id=<encoded id>&from=0&to=19" for a page from 0 to 19; a null stream
        // returns null, otherwise ParserXML.getSongs builds the list.
        StringBuffer query = new StringBuffer();
        try {
            query.append("id=" + URLEncoder.encode(id.trim(), "UTF-8"));
            query.append("&from=" + from);
            query.append("&to=" + to);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        InputStream is = this.getConnServerInputStream(
                "http://203.0.113.10/karaoke_v2/service1.asmx/get_mixed_songs?",
                query.toString());
        if (is == null) {
            return null;
        } else {
            InputSource myInputSource = new InputSource(is);
            return ParserXML.getSongs(myInputSource);
        }
    }

    @Override
    public ArrayList<NSong> get_new_songs(String id, int from, int to) {
        // Same paging body as get_mixed_songs, sent to the new-songs endpoint.
        StringBuffer query = new StringBuffer();
        try {
            query.append("id=" + URLEncoder.encode(id.trim(), "UTF-8"));
            query.append("&from=" + from);
            query.append("&to=" + to);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        InputStream is = this.getConnServerInputStream(
                "http://203.0.113.10/karaoke_v2/service1.asmx/get_new_songs?",
                query.toString());
        if (is == null) {
            return null;
        } else {
            InputSource myInputSource = new InputSource(is);
            return ParserXML.getSongs(myInputSource);
        }
    }

    @Override
    public double check_account_balance(String id) {
        // para starts as an empty string, so a failed encoding still sends a request, just with an
        // empty body.
        String para = "";
        try {
            para = "id=" + URLEncoder.encode(id.toString().trim(), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        String result = this.connVersion(
                "http://203.0.113.10/karaoke_v2/service1.asmx/check_account_balance?",
                para);
        // A null reply becomes 0, otherwise the text is parsed, so "12.50" gives 12.5; a
        // non-numeric reply throws NumberFormatException to the caller.
        return result == null ? 0 : Double.parseDouble(result);
    }

    // 判断此账户是否可以扣费点歌。
    @Override
    public boolean debit_user_account(String id, String singer_name, String song_name,
            int amount) {
        // Starts false so that an encoding failure, which skips the request, also answers no.
        boolean result = false;
        StringBuffer query = new StringBuffer();
        try {
            query.append("id=" + URLEncoder.encode(id.toString().trim(), "UTF-8"));
            query.append("&singer_name="
                    + URLEncoder.encode(singer_name.toString().trim(), "UTF-8"));
            query.append("&song_name="
                    + URLEncoder.encode(song_name.toString().trim(), "UTF-8"));
            query.append("&amount=" + amount);
            String temp = this.connVersion(
                    "http://203.0.113.10/karaoke_v2/service1.asmx/debit_user_account?",
                    query.toString());
            // Boolean.parseBoolean is true only for "true" ignoring case; a null reply or any
            // other text gives false.
            result = Boolean.parseBoolean(temp);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return result;
    }

    @Override
    public ArrayList<PromoInfo> get_promo() {
        // Sends an empty-body POST and parses the reply into PromoInfo objects, unlike getPromo,
        // which uses GET and cuts one URL out of the text.
        InputStream is = this.getConnServerInputStream(
                "http://203.0.113.10/karaoke_v2/service1.asmx/get_promo", null);
        if (is == null) {
            return null;
        } else {
            InputSource myInputSource = new InputSource(is);
            return ParserXML.getPromos(myInputSource);
        }
    }

    @Override
    public ArrayList<NSong> get_mv_info_by_singer_name(String id, String name,
            int from, int to) {
        // Adds the encoded singer name to the usual id and paging fields; the parsed song list or
        // null comes back.
        StringBuffer query = new StringBuffer();
        try {
            query.append("id=" + URLEncoder.encode(id.trim(), "UTF-8"));
            query.append("&name="
                    + URLEncoder.encode(name.trim(), "UTF-8"));
            query.append("&from=" + from);
            query.append("&to=" + to);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        InputStream is = this.getConnServerInputStream(
                "http://203.0.113.10/karaoke_v2/service1.asmx/get_mv_info_by_singer_name?",
                query.toString());
        if (is == null) {
            return null;
        } else {
            InputSource myInputSource = new InputSource(is);
            return ParserXML.getSongs(myInputSource);
        }
    }

    @Override
    public ArrayList<NSong> get_search_MV_by_category(String id, String category,
            String song_name, int from, int to) {
        // Category, song name and paging are all sent; category is encoded here, unlike the older
        // category methods that concatenate it raw.
        StringBuffer query = new StringBuffer();
        try {
            query.append("id=" + URLEncoder.encode(id.trim(), "UTF-8"));
            query.append("&category="
                    + URLEncoder.encode(category.trim(), "UTF-8"));
            query.append("&song_name="
                    + URLEncoder.encode(song_name.trim(), "UTF-8"));
            query.append("&from=" + from);
            query.append("&to=" + to);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        InputStream is = this.getConnServerInputStream(
                "http://203.0.113.10/karaoke_v2/service1.asmx/get_search_MV_by_category?",
                query.toString());
        if (is == null) {
            return null;
        } else {
            InputSource myInputSource = new InputSource(is);
            return ParserXML.getSongs(myInputSource);
        }
    }

    @Override
    public ArrayList<NSong> get_trial_songs(String id, int number) {
        // The endpoint name is the singular get_trial_song; number is sent as a plain decimal.
        StringBuffer query = new StringBuffer();
        try {
            query.append("id=" + URLEncoder.encode(id.trim(), "UTF-8"));
            query.append("&number=" + number);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        InputStream is = this.getConnServerInputStream(
                "http://203.0.113.10/karaoke_v2/service1.asmx/get_trial_song?",
                query.toString());
        if (is == null) {
            return null;
        } else {
            InputSource myInputSource = new InputSource(is);
            return ParserXML.getSongs(myInputSource);
        }
    }

    @Override
    public ArrayList<NSong> get_top_songs(int number, String id) {
        // The id field comes first and number second, though the signature takes number first.
        StringBuffer query = new StringBuffer();
        try {
            query.append("id=" + URLEncoder.encode(id.trim(), "UTF-8"));
            query.append("&number=" + number);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        InputStream is = this.getConnServerInputStream(
                "http://203.0.113.10/karaoke_v2/service1.asmx/song_top?",
                query.toString());
        if (is == null) {
            return null;
        } else {
            InputSource myInputSource = new InputSource(is);
            return ParserXML.getSongs(myInputSource);
        }
    }

    @Override
    public ArrayList<NSong> get_songs_by_language(String id, String language,
            int from, int to) {
        // Language is trimmed and encoded, then the usual paging fields follow.
        StringBuffer query = new StringBuffer();
        try {
            query.append("id=" + URLEncoder.encode(id.trim(), "UTF-8"));
            query.append("&language="
                    + URLEncoder.encode(language.trim(), "UTF-8"));
            query.append("&from=" + from);
            query.append("&to=" + to);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        InputStream is = this.getConnServerInputStream(
                "http://203.0.113.10/karaoke_v2/service1.asmx/get_songs_by_language?",
                query.toString());
        if (is == null) {
            return null;
        } else {
            InputSource myInputSource = new InputSource(is);
            return ParserXML.getSongs(myInputSource);
        }
    }

    /**
     * 按歌曲类型获取歌曲列表
     */
    @Override
    public ArrayList<NSong> get_songs_by_song_type(String id, String type, int from,
            int to) {
        // The type is sent under the form field type_of_song, not type.
        System.out.println("type:" + type);
        StringBuffer query = new StringBuffer();
        try {
            query.append("id=" + URLEncoder.encode(id.trim(), "UTF-8"));
            query.append("&type_of_song="
                    + URLEncoder.encode(type.trim(), "UTF-8"));
            query.append("&from=" + from);
            query.append("&to=" + to);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        InputStream is = this.getConnServerInputStream(
                "http://203.0.113.10/karaoke_v2/service1.asmx/get_songs_by_song_type?",
                query.toString());
        if (is == null) {
            return null;
        } else {
            InputSource myInputSource = new InputSource(is);
            return ParserXML.getSongs(myInputSource);
        }
    }

    @Override
    public ArrayList<PayType> get_payment_type() {
        // PayType
        InputStream is = this.getConnServerInputStream(
                "http://203.0.113.10/karaoke_v2/service1.asmx/get_payment_type", null);
        if (is == null) {
            return null;
        } else {
            InputSource myInputSource = new InputSource(is);
            return ParserXML.parserPayType(myInputSource);
        }
    }

    /**
     * 获取支付信息
     */
    @Override
    public PayInfo Display_Payment_Info(String type_of_payment, String id,
            String label, String singer_name, String song_name, long amount) {
        // Stays null unless a stream arrives and ParserXML.start returns a value, so callers must
        // handle a null PayInfo.
        PayInfo info = null;
        StringBuffer query = new StringBuffer();
        try {
            query.append("type_of_payment="
                    + URLEncoder.encode(type_of_payment.toString().trim(), "UTF-8"));
            query.append("&id=" + URLEncoder.encode(id.toString().trim(), "UTF-8"));
            query.append("&label="
                    + URLEncoder.encode(label.toString().trim(), "UTF-8"));
            query.append("&singer_name="
                    + URLEncoder.encode(singer_name.toString().trim(), "UTF-8"));
            query.append("&song_name="
                    + URLEncoder.encode(song_name.toString().trim(), "UTF-8"));
            // amount is a long sent in plain decimal, while debit_user_account sends an int
            // amount.
            query.append("&amount=" + amount);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        InputStream is = this
                .getConnServerInputStream(
                        "http://203.0.113.10/karaoke_v2/service1.asmx/Display_Payment_Info?",
                        query.toString());
        if (is == null) {
            info = null;
        } else {
            InputSource myInputSource = new InputSource(is);
            String value = ParserXML.start(myInputSource);
            if (value != null) {
                info = new PayInfo();
                // The single reply value is handed to PayInfo.setPayInfo, which does any further
                // splitting of the text.
                info.setPayInfo(value);
            }
        }
        return info;
    }

    @Override
    public PayResult Make_Payment(String type_of_payment, String id, String label,
            String singer_name, String song_name, long amount) {
        // Always returns a non-null PayResult, filled with ERROR defaults before the reply is
        // examined.
        PayResult payResult = new PayResult();
        StringBuffer query = new StringBuffer();
        try {
            query.append("type_of_payment="
                    + URLEncoder.encode(type_of_payment.toString().trim(), "UTF-8"));
            query.append("&id=" + URLEncoder.encode(id.toString().trim(), "UTF-8"));
            query.append("&label="
                    + URLEncoder.encode(label.toString().trim(), "UTF-8"));
            query.append("&singer_name="
                    + URLEncoder.encode(singer_name.toString().trim(), "UTF-8"));
            query.append("&song_name="
                    + URLEncoder.encode(song_name.toString().trim(), "UTF-8"));
            query.append("&amount=" + amount);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // Uses the payment variant with the 180-second read timeout, since a payment may take
        // longer to answer.
        InputStream is = getConnServerInputStreamForPay(
                "http://203.0.113.10/karaoke_v2/service1.asmx/Make_Payment?",
                query.toString());
        // ERROR stays in place when no stream comes back, whether from a timeout, a refused
        // connection or a bad URL.
        payResult.id = PayResultEnum.ERROR.id;
        payResult.info = PayResultEnum.ERROR.info;
        MLog.i(TAG, "is=" + is);
        if (is != null) {
            InputSource myInputSource = new InputSource(is);
            String value = ParserXML.start(myInputSource);
            MLog.i(TAG, "value=" + value);
            // String.matches treats the enum's info text as a regular expression that must match
            // the whole value; OK is tested before HttpLink.
            if (value != null && value.matches(PayResultEnum.OK.info)) {
                payResult.id = PayResultEnum.OK.id;
            } else if (value != null && value.matches(PayResultEnum.HttpLink.info)) {
                payResult.id = PayResultEnum.HttpLink.id;
            }
            // info is replaced with the raw reply value whenever a stream arrived, even when
            // neither pattern matched and even when the value is null.
            payResult.info = value;
        }
        return payResult;
    }

    @Override
    public ArrayList<?> searchMVsbyCategory(String category, int from, int to) {
        return null;
    }

    @Override
    public ArrayList<?> getSongNameSearchingResultByCategory(String category,
            String song_name, int from, int to) {
        return null;
    }

    @Override
    public ArrayList<?> getTrySongsByNumber(int number) {
        return null;
    }

    @Override
    public ArrayList<?> getTopSongs(String id, int number) {
        // Identical request and parsing to get_top_songs, returned under the wildcard list type.
        StringBuffer query = new StringBuffer();
        try {
            query.append("id=" + URLEncoder.encode(id.trim(), "UTF-8"));
            query.append("&number=" + number);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        InputStream is = this.getConnServerInputStream(
                "http://203.0.113.10/karaoke_v2/service1.asmx/song_top?",
                query.toString());
        if (is == null) {
            return null;
        } else {
            InputSource myInputSource = new InputSource(is);
            return ParserXML.getSongs(myInputSource);
        }
    }

    @Override
    public int get_no_of_mixed_songs() {
        // Sends only an id field with no user value and returns 0 for no stream or a non-numeric
        // reply.
        int result = 0;
        StringBuffer query = new StringBuffer();
        try {
            query.append("id=" + URLEncoder.encode("", "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        InputStream is = this
                .getConnServerInputStream(
                        "http://203.0.113.10/karaoke_v2/service1.asmx/get_no_of_mixed_songs?",
                        query.toString());
        if (is == null) {
            result = 0;
        } else {
            InputSource myInputSource = new InputSource(is);
            String value = ParserXML.start(myInputSource);
            try {
                result = Integer.parseInt(value);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    @Override
    public int get_no_of_new_songs(String user) {
        int result = 0;
        StringBuffer query = new StringBuffer();
        try {
            // Unlike most methods here, user is encoded without trimming, so surrounding spaces
            // are sent as '+' characters.
            query.append("id=" + URLEncoder.encode(user, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        InputStream is = this
                .getConnServerInputStream(
                        "http://203.0.113.10/karaoke_v2/service1.asmx/get_no_of_new_songs?",
                        query.toString());
        if (is == null) {
            result = 0;
        } else {
            InputSource myInputSource = new InputSource(is);
            String value = ParserXML.start(myInputSource);
            try {
                result = Integer.parseInt(value);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    @Override
    public int get_no_of_songs_by_language(String user, String lan) {
        int result = 0;
        StringBuffer query = new StringBuffer();
        try {
            // The user id is untrimmed while the language value is trimmed before encoding.
            query.append("id=" + URLEncoder.encode(user, "UTF-8"));
            query.append("&language=" + URLEncoder.encode(lan.trim(), "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        InputStream is = this
                .getConnServerInputStream(
                        "http://203.0.113.10/karaoke_v2/service1.asmx/get_no_of_songs_by_language?",
                        query.toString());
        if (is == null) {
            result = 0;
        } else {
            InputSource myInputSource = new InputSource(is);
            String value = ParserXML.start(myInputSource);
            try {
                result = Integer.parseInt(value);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    @Override
    public int get_no_of_songs_by_song_type(String user, String type) {
        int result = 0;
        StringBuffer query = new StringBuffer();
        try {
            // The type goes under type_of_song, matching get_songs_by_song_type, so the count and
            // the list use the same filter field.
            query.append("id=" + URLEncoder.encode(user, "UTF-8"));
            query.append("&type_of_song=" + URLEncoder.encode(type.trim(), "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        InputStream is = this
                .getConnServerInputStream(
                        "http://203.0.113.10/karaoke_v2/service1.asmx/get_no_of_songs_by_song_type?",
                        query.toString());
        if (is == null) {
            result = 0;
        } else {
            InputSource myInputSource = new InputSource(is);
            String value = ParserXML.start(myInputSource);
            try {
                result = Integer.parseInt(value);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    @Override
    public NSong get_specified_MV(String user, String song_name, String singer_name) {
        // Stays null unless the parsed list has at least one song; only the first entry is
        // returned and any others are dropped.
        NSong ns = null;
        StringBuffer query = new StringBuffer();
        try {
            query.append("id=" + URLEncoder.encode(user.toString().trim(), "UTF-8"));
            query.append("&song_name=" + URLEncoder.encode(song_name.toString().trim(), "UTF-8"));
            query.append("&singer_name="+ URLEncoder.encode(singer_name.toString().trim(), "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        InputStream is = this.getConnServerInputStream("http://203.0.113.10/karaoke_v2/service1.asmx/get_specified_MV?", query.toString());
        if (is != null) {
            InputSource myInputSource = new InputSource(is);
            ArrayList<NSong> list = ParserXML.getSongs(myInputSource);
            if(list != null && list.size() != 0){
                ns = list.get(0);
            }
        }
        return ns;
    }

    @Override
    public ArrayList<NSong> get_song_top_by_index(String id, int from, int to) {
        // Same id and paging body as get_mixed_songs, sent to the indexed top-song endpoint.
        StringBuffer query = new StringBuffer();
        try {
            query.append("id=" + URLEncoder.encode(id.trim(), "UTF-8"));
            query.append("&from=" + from);
            query.append("&to=" + to);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        InputStream is = this.getConnServerInputStream("http://203.0.113.10/karaoke_v2/service1.asmx/get_song_top_by_index?", query.toString());
        if (is == null) {
            return null;
        } else {
            InputSource myInputSource = new InputSource(is);
            return ParserXML.getSongs(myInputSource);
        }
    }

    @Override
    public int get_no_search_mv(String id, String song_name) {
        // Returns 0 when no stream arrives or the reply is not an integer; a reply of "8" gives 8.
        int result = 0;
        StringBuffer query = new StringBuffer();
        try {
            query.append("id=" + URLEncoder.encode(id.trim(), "UTF-8"));
            query.append("&song_name="
                    + URLEncoder.encode(song_name.trim(), "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        InputStream is = this.getConnServerInputStream(
                "http://203.0.113.10/karaoke_v2/service1.asmx/get_no_search_mv?",
                query.toString());
        if (is == null) {
            result = 0;
        } else {
            InputSource myInputSource = new InputSource(is);
            String value = ParserXML.start(myInputSource);
            try {
                result = Integer.parseInt(value);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    @Override
    public ArrayList<NSong> get_search_MV(String id, String song_name, int from, int to) {
        // Search body carries the encoded song name and the paging range; the results are parsed
        // the same way as every other song list.
        StringBuffer query = new StringBuffer();
        try {
            query.append("id=" + URLEncoder.encode(id.trim(), "UTF-8"));
            query.append("&song_name="
                    + URLEncoder.encode(song_name.trim(), "UTF-8"));
            query.append("&from=" + from);
            query.append("&to=" + to);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        InputStream is = this.getConnServerInputStream(
                "http://203.0.113.10/karaoke_v2/service1.asmx/get_search_MV?",
                query.toString());
        if (is == null) {
            return null;
        } else {
            InputSource myInputSource = new InputSource(is);
            return ParserXML.getSongs(myInputSource);
        }
    }

    @Override
    public ArrayList<Singer> get_singers_info_by_category_region(String category, String region) {
        // Both filters are trimmed and encoded; the reply is parsed by ParserXML.getSingers, not
        // by the file-caching SAX path of connsingerweb.
        StringBuffer query = new StringBuffer();
        try {
            query.append("category=" + URLEncoder.encode(category.trim(), "UTF-8"));
            query.append("&region=" + URLEncoder.encode(region.trim(), "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        InputStream is = this.getConnServerInputStream("http://203.0.113.10/karaoke_v2/service1.asmx/get_singers_info_by_category_region?", query.toString());
        if (is == null) {
            return null;
        } else {
            InputSource myInputSource = new InputSource(is);
            return ParserXML.getSingers(myInputSource);
        }
    }

    @Override
    public int get_no_of_top_song(String id) {
        int result = 0;
        StringBuffer query = new StringBuffer();
        try {
            query.append("id=" + URLEncoder.encode(id.trim(), "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // This path has no trailing '?', but the parameters travel in the POST body either way.
        InputStream is = this.getConnServerInputStream("http://203.0.113.10/karaoke_v2/service1.asmx/get_no_of_top_song", query.toString());
        if (is == null) {
            result = 0;
        } else {
            InputSource myInputSource = new InputSource(is);
            String value = ParserXML.start(myInputSource);
            try {
                result = Integer.parseInt(value);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    @Override
    public String get_rss() {
        // Returns the single text value of the reply, or null when no stream arrives.
        String rss = null;
        InputStream is = this.getConnServerInputStream("http://203.0.113.10/karaoke_v2/service1.asmx/get_rss", null);
        if (is == null) {
            rss = null;
        } else {
            InputSource myInputSource = new InputSource(is);
            rss = ParserXML.start(myInputSource);
        }
        return rss;
    }

    
}
