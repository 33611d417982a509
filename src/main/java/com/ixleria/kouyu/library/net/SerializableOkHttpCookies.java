/*
 * Makes an OkHttp Cookie storable with Java serialization by writing it field by field. The
 * constructor wraps a live cookie. writeObject stores its name, value, expiry, domain, path and
 * four flags, and readObject reads them back in the same order and rebuilds a Cookie into
 * clientCookies. getCookies returns the rebuilt cookie after deserialization, and the wrapped one
 * otherwise.
 */
package com.ixleria.kouyu.library.net;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

import okhttp3.Cookie;

public class SerializableOkHttpCookies implements Serializable {
    /**
     * Both fields are transient so default serialization skips them. A final field cannot be
     * reassigned inside readObject, which is why the rebuilt cookie needs the separate
     * clientCookies field.
     */
    private final transient Cookie cookies;
    private transient Cookie clientCookies;

    public SerializableOkHttpCookies(Cookie cookies)
    {
        this.cookies=cookies;
    }
    public Cookie getCookies()
    {
        Cookie cookies=this.cookies;
        if(clientCookies!=null)
        {
            cookies=clientCookies;
        }
        return cookies;
    }

    /**
     * The write order must match readObject exactly. Changing either side makes previously stored
     * cookies unreadable.
     */
    private void writeObject(ObjectOutputStream out)throws IOException
    {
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

    private void readObject(ObjectInputStream in)throws IOException,ClassNotFoundException
    {
        String name =(String)in.readObject();
        String value=(String)in.readObject();
        long expiresAt=in.readLong();
        String domain=(String)in.readObject();
        String path=(String)in.readObject();
        boolean secure=in.readBoolean();
        boolean httpOnly=in.readBoolean();
        boolean hostOnly=in.readBoolean();
        boolean persistent=in.readBoolean();
        Cookie.Builder builder=new Cookie.Builder().name(name).value(value).expiresAt(expiresAt);
        // hostOnlyDomain keeps the cookie limited to its exact host, whereas Builder.domain would
        // also match subdomains.
        builder=hostOnly?builder.hostOnlyDomain(domain):builder.domain(domain);
        builder=builder.path(path);
        // secure() and httpOnly() take no argument, so each is applied only when its stored flag
        // is true.
        builder=secure?builder.secure():builder;
        builder=httpOnly?builder.httpOnly():builder;
        clientCookies=builder.build();
    }

}
