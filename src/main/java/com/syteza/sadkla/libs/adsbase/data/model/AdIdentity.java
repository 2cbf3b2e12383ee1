/*
 * Identifies an ad by a normalized name and key, with equality and hashing based on one integer
 * computed in updateHash. Both constructors normalize the fields before updateHash runs. The
 * fields are public, so changing them later does not update hash or valid. owner never enters the
 * hash, so identities that differ only in owner are equal.
 */
package com.syteza.sadkla.libs.adsbase.data.model;

import com.syteza.sadkla.libs.core.util.StringUtils;
import com.syteza.sadkla.libs.core.crypto.Crypto;
import com.syteza.sadkla.libs.core.crypto.HashUtil;

/**
 * 广告的唯一标识.
 */
public final class AdIdentity {
    /**
     * 所属.
     */
    public String owner;
    
    /**
     * 名称.
     */
    public String name;
    
    /**
     * KEY.
     */
    public String key;
    
    /**
     * 哈希码.
     */
    private int hash;
    
    /**
     * 标识是否有效.
     */
    public boolean valid = false;
    
    /**
     * 计算哈希码并更新有效标识.
     */
    private void updateHash() {
        // This prefix comes from a constant input and is the same for every instance, so only name
        // and key make the hashes differ.
        String s = Crypto.decrypt("HcwOaIjwKpM1mKfRONFcXg==", "android", "androida".getBytes());
        
        if (name != null) {
            s += name;
        }
        
        if (key != null) {
            s += key;
        }
        
        // The string digest from HashUtil is reduced to its String.hashCode. Two different name
        // and key pairs can therefore collide, and then they compare equal.
        hash = HashUtil.hash(s).hashCode();
        // An identity is valid only when both normalized values are non-null, but the hash is
        // computed for invalid ones too.
        valid = ((name != null) && (key != null));
    }
    
    /**
     * 不带所属的构造函数.
     * 
     * @param name 名称
     * @param key  密钥
     */
    public AdIdentity(String name, String key) {
        setName(name);
        setKey(key);
        updateHash();
    }
    
    /**
     * 带所属的构造函数.
     * 
     * @param owner 所属
     * @param name 名称
     * @param key  密钥
     */
    public AdIdentity(String owner, String name, String key) {
        this.owner = owner;
        setName(name);
        setKey(key);
        updateHash();
    }
	
	/**
	 * 设置名称
	 * @param name 名称
	 */
	private void setName(String name){
		this.name = StringUtils.normalize(name);
	}
    
    /**
     * 设置密钥.
     * 
     * @param key 密钥
     */
    private void setKey(String key) {
        this.key = StringUtils.normalize(key);
    }
    
    @Override
    public boolean equals(Object object) {
        if (object == null) {
            return false;
        }
        
        if (object == this) {
            return true;
        }
        
        if (!(object instanceof AdIdentity)) {
            return false;
        }
        
        try {
            AdIdentity objectId = (AdIdentity)object;
            // Equality compares only the stored hashes, which keeps it consistent with hashCode.
            return (objectId.hash == hash);
        } catch (Throwable e) {
            return super.equals(object);
        }
    }

    @Override
    public int hashCode() {
        return hash;
    }
}
