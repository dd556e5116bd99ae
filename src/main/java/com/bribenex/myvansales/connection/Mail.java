/*
 * Builds and sends one plain-text e-mail, with any file attachments, through JavaMail. Callers set
 * the sender, recipients, subject and body, add attachments, and then call send. send returns
 * false without sending if any of these or the constructor's login is missing. Otherwise it
 * authenticates with that user and password.
 */
package com.bribenex.myvansales.connection;

import javax.mail.Message;
import javax.mail.Multipart;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;

// Sends over SMTP; the server comes from the JavaMail system properties (mail.smtp.host, mail.smtp.port).
public class Mail {

    private String _user;
    private String _pass;
    private String[] _to;
    private String _from;
    private String _subject;
    private String _body;
    /**
     * Attachments pile up in this one multipart across addAttachment calls, and send adds the body
     * to the same object.
     */
    private Multipart _multipart = new MimeMultipart();

    public Mail(String user, String password) {
        _user = user;
        _pass = password;
    }

    public void set_to(String[] to) {
        _to = to;
    }

    public void set_from(String from) {
        _from = from;
    }

    public void set_subject(String subject) {
        _subject = subject;
    }

    public void setBody(String body) {
        _body = body;
    }

    public void addAttachment(String filename) throws Exception {
        MimeBodyPart attachment = new MimeBodyPart();
        // attachFile reads the file from disk, and an unreadable path throws here.
        attachment.attachFile(filename);
        _multipart.addBodyPart(attachment);
    }

    public boolean send() throws Exception {
        // An empty recipient array counts as missing, just like null.
        if (_user == null || _pass == null || _to == null || _to.length == 0 || _from == null
                || _subject == null || _body == null) {
            return false;
        }
        Session session = Session.getInstance(System.getProperties());

        MimeMessage msg = new MimeMessage(session);
        msg.setFrom(new InternetAddress(_from));
        InternetAddress[] addressTo = new InternetAddress[_to.length];
        for (int i = 0; i < _to.length; i++) {
            addressTo[i] = new InternetAddress(_to[i]);
        }
        msg.setRecipients(Message.RecipientType.TO, addressTo);
        msg.setSubject(_subject);

        MimeBodyPart body = new MimeBodyPart();
        body.setText(_body);
        // Inserting at index 0 puts the text body ahead of every attachment already added.
        _multipart.addBodyPart(body, 0);
        msg.setContent(_multipart);

        // A send failure throws instead of returning false, so false only ever means that a
        // required field was missing.
        Transport.send(msg, _user, _pass);
        return true;
    }
}
