/*
 * Makes an OkHttp Cookie storable with Java serialization by writing its fields by hand. Both
 * fields are transient, so writeObject and readObject alone decide the byte layout. Reading
 * rebuilds a new Cookie into deserializedCookie, and getCookie returns that one when present and
 * the wrapped one otherwise.
 */
package com.ZALDEZA.USUNCloud.cookies;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

import okhttp3.Cookie;

public class SerializableOkHttpCookies implements Serializable{
    /**
     * After deserialization this final field stays null, and the rebuilt cookie lives in
     * deserializedCookie instead.
     */
    private final transient Cookie cookie;
    private transient Cookie deserializedCookie;

    public SerializableOkHttpCookies(Cookie cookie) {
        this.cookie = cookie;
    }

    public Cookie getCookie() {
        Cookie bestCookie = cookie;
        if (deserializedCookie != null) {
            bestCookie = deserializedCookie;
        }
        return bestCookie;
    }

    //把一个cookie对象手动转化为字节流的格式
    private void writeObject(ObjectOutputStream out) throws IOException {
        // The write order here must match the read order in readObject, field for field.
        out.writeObject(cookie.name());
        out.writeObject(cookie.value());
        out.writeLong(cookie.expiresAt());
        out.writeObject(cookie.domain());
        out.writeObject(cookie.path());
        out.writeBoolean(cookie.secure());
        out.writeBoolean(cookie.httpOnly());
        out.writeBoolean(cookie.hostOnly());
        out.writeBoolean(cookie.persistent());
    }

    //从字节流中读取，并生成cookie
    private  void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        String name = (String) in.readObject();
        String value = (String) in.readObject();
        long expiresAt = in.readLong();
        String domain = (String) in.readObject();
        String path = (String) in.readObject();
        boolean secure = in.readBoolean();
        boolean httpOnly = in.readBoolean();
        boolean hostOnly = in.readBoolean();
        boolean persistent = in.readBoolean();
        Cookie.Builder builder = new Cookie.Builder();
        builder = builder.name(name);
        builder = builder.value(value);
        builder = builder.expiresAt(expiresAt);
        // hostOnlyDomain makes the cookie match only that exact host, while domain also matches
        // its subdomains.
        builder = hostOnly ? builder.hostOnlyDomain(domain) : builder.domain(domain);
        builder = builder.path(path);
        // secure and httpOnly take no argument, so a false flag just keeps the builder unchanged.
        builder = secure ? builder.secure() : builder;
        builder = httpOnly ? builder.httpOnly() : builder;
        deserializedCookie = builder.build();
    }
}
