/*
 * Holds one ad's metadata and converts it to and from a compact JSON object. The one-letter keys a
 * to f map to adId, title, iconUrl, clickUrl, status and extras, and toJson and fromJson must
 * agree on that mapping. The setters normalize strings, while fromJson writes the fields directly.
 * Failures are swallowed: toJson returns null, and fromJson keeps whatever fields it set before
 * the failing key.
 */
package com.syteza.sadkla.libs.adsbase.data.model;

import org.json.JSONObject;

import com.syteza.sadkla.libs.common.json.JsonUtils;
import com.syteza.sadkla.libs.core.util.StringUtils;

/**
 * 通用的广告元数据.
 */
public final class AdInfo {
    /**
     * 投放ID.
     */
    private String adId;
    
    /**
     * 广告图标URL.
     */
    public String iconUrl;
    
    /**
     * 广告标题.
     */
    public String title;
    
    /**
     * 点击URL.
     */
    public String clickUrl;
    
    /**
     * 附加信息.
     */
    public JSONObject extras;
    
    /**
     * 类型.
     */
    public int status;
    
    /**
     * 获取投放ID.
     * 
     * @return 投放ID, 未设置则返回空字符串
     */
    public String getAdId() {
        // A null id and an empty id both read as "".
        if (StringUtils.isEmpty(adId)) {
            return "";
        }
        
        return adId;
    }
    
    /**
     * 从"extras"字段中获取索引对应的参数.
     * 
     * @param index 参数索引
     * @return 成功获取则返回"String", 失败返回"null"
     */
    public String getExtra(int index) {
        String result = null;
        
        try {
            if (extras != null) {
                // Extras are keyed by the decimal index, so index 2 reads key "2", with "" passed
                // as the default. With no extras, or if the call throws, the method returns null.
                result = JsonUtils.getString(extras, String.valueOf(index), "");
            }
        } catch (Exception e) {
        }
        
        return result;
    }
    
    /**
     * 设置广告图标URL.
     * 
     * @param url 广告图标URL
     */
    public void setIconUrl(String url) {
        iconUrl = StringUtils.normalize(url);
    }
    
    /**
     * 设置点击URL.
     * 
     * @param url 点击URL
     */
    public void setClickUrl(String url) {
        clickUrl = StringUtils.normalize(url);
    }
    
    /**
     * 检查必要信息设置是否完整.
     * 
     * @return 如果完整返回"true", 否则返回"false"
     */
    public boolean isComplete() {
        // adId and status are not needed for an ad to count as complete.
        return (iconUrl != null) && (title != null) && (clickUrl != null);
    }
    
    /**
     * 序列化当前对象.
     * 
     * @return 成功返回JSON字符串, 失败返回"null"
     */
    public String toJson() {
        String result = null;
        
        try {
            JSONObject json = new JSONObject();
            // org.json drops a key whose value is null, so a null adId leaves "a" out. This is why
            // fromJson reads "a" with optString and a null default.
            json.put("a", adId);
            json.put("b", title);
            json.put("c", iconUrl);
            json.put("d", clickUrl);
            json.put("e", status);
            
            if (extras != null) {
                // extras are stored as a nested string rather than a nested object, and fromJson
                // parses that string back.
                json.put("f", extras.toString());
            }
            
            result = json.toString();
        } catch (Throwable e) {
            e.printStackTrace();
        }
        
        return result;
    }
    
    /**
     * 设置广告标题.
     * 
     * @param text 广告标题
     */
    public void setTitle(String text) {
        title = StringUtils.normalize(text);
    }
    
    /**
     * 设置投放ID.
     * 
     * @param id 投放ID
     */
    public void setAdId(String id) {
        adId = StringUtils.normalize(id);
    }
    
    /**
     * 解析JSON字符串.
     * 
     * @param logicData JSON字符串
     */
    public void fromJson(String logicData) {
        try {
            JSONObject json = new JSONObject(logicData);
            // Order matters because each get call throws on a missing key. A record without "b"
            // leaves title, iconUrl, clickUrl, status and extras at their previous values.
            adId = json.optString("a", null);
            title = json.getString("b");
            iconUrl = json.getString("c");
            clickUrl = json.getString("d");
            status = json.getInt("e");
            // A record written while extras was null has no "f", so this line throws and extras
            // keeps its previous value.
            extras = JsonUtils.parse(json.getString("f"));
        } catch (Throwable e) {
        }
    }

    @Override
    public String toString() {
        return super.toString();
    }
}
