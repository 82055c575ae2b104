package com.valralix.shopsmall.network.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model for one e-mail template: its name, which the mail screen lists, and the subject and
 * body it fills in.
 */
public class emailtemplates {

    @SerializedName("template_name")
    @Expose
    private String templateName;
    @SerializedName("subject")
    @Expose
    private String subject;
    @SerializedName("body")
    @Expose
    private String body;

    public String getTemplateName() {
        return templateName;
    }

    public String getSubject() {
        return subject;
    }

    public String getBody() {
        return body;
    }

}
