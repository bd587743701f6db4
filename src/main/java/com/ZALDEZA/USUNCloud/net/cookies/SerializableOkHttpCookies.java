/*
 * Makes an OkHttp Cookie Java-serializable by writing its fields by hand, because the Cookie is
 * held only in transient fields. writeObject stores nine values in a fixed order, and readObject
 * reads them back in that same order to rebuild a Cookie into clientCookies. getCookies then
 * prefers the rebuilt cookie over the constructor's, which is null after deserialization.
 */
package com.ZALDEZA.USUNCloud.net.cookies;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

import okhttp3.Cookie;

public class SerializableOkHttpCookies implements Serializable {
    private transient final Cookie cookies;
    private transient Cookie clientCookies;
    public SerializableOkHttpCookies(Cookie cookie) {
        this.cookies = cookie;
    }
    public Cookie getCookies() {
        Cookie bestCookies = cookies;
        if (clientCookies != null) {
            bestCookies = clientCookies;
        }
        return bestCookies;
    }
    private void writeObject(ObjectOutputStream out) throws IOException {
        // Reads through getCookies, so an instance that was itself deserialized writes out its
        // rebuilt cookie.
        Cookie cookies = getCookies();
        out.writeObject(cookies.name());
        out.writeObject(cookies.value());
        out.writeLong(cookies.expiresAt());
        out.writeObject(cookies.domain());
        out.writeObject(cookies.path());
        out.writeBoolean(cookies.secure());
        out.writeBoolean(cookies.httpOnly());
        out.writeBoolean(cookies.hostOnly());
        out.writeBoolean(cookies.persistent());
    }
    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        String name= (String) in.readObject();
        String value= (String) in.readObject();
        long expiresAt = in.readLong();
        String domain= (String) in.readObject();
        String path= (String) in.readObject();
        boolean sercure = in.readBoolean();
        boolean httpOnly = in.readBoolean();
        boolean hostOnly = in.readBoolean();
        // persistent 标志只读取，不参与构建
        in.readBoolean();
        Cookie.Builder buider = new Cookie.Builder();
        buider = buider.name(name);
        buider = buider.value(value);
        buider = buider.expiresAt(expiresAt);
        // hostOnly selects hostOnlyDomain, so the rebuilt cookie matches only that exact host and
        // not its subdomains.
        buider = hostOnly ? buider.hostOnlyDomain(domain) : buider.domain(domain);
        buider = buider.path(path);
        buider=sercure?buider.secure():buider;
        buider=httpOnly?buider.httpOnly():buider;
        clientCookies = buider.build();
    }

}
