/*
 * Serializable message record of ten strings. Eight have pass-through getters and setters; BiaoTi
 * and Text only have getters, so they can be filled only by direct field access, such as
 * reflection-based deserialisation, and otherwise read as null.
 */
package com.sd.parentsofnetwork.bean;

import java.io.Serializable;

public class MessageBean implements Serializable {

    /**
     * MessageId : 81c7f2202955428cb31c641f9c146c34
     * Message : 哈哈哈
     * MType : 1
     * Title : 论文
     * MessageUrl : www.baidu.com
     */

    private String MessageId;
    private String Message;
    /**
     * Type code kept as text; the sample holds "1", so compare it with equals.
     */
    private String MType;
    private String Title;
    /**
     * The sample address has no scheme, so code that opens it may need to add one first.
     */
    private String MessageUrl;
    /**
     * Flag kept as text like the other fields, so compare it with equals rather than as a number.
     */
    private String IsLook;
    private String DictionaryId;
    private String OperationId;

    public String getDictionaryId() {
        return DictionaryId;
    }

    public void setDictionaryId(String dictionaryId) {
        DictionaryId = dictionaryId;
    }

    public String getMessageId() {
        return MessageId;
    }

    public void setMessageId(String MessageId) {
        this.MessageId = MessageId;
    }

    public String getMessage() {
        return Message;
    }

    public void setMessage(String Message) {
        this.Message = Message;
    }

    public String getMType() {
        return MType;
    }

    public void setMType(String MType) {
        this.MType = MType;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String Title) {
        this.Title = Title;
    }

    public String getMessageUrl() {
        return MessageUrl;
    }

    public void setMessageUrl(String MessageUrl) {
        this.MessageUrl = MessageUrl;
    }

    public String getIsLook() {
        return IsLook;
    }

    public void setIsLook(String IsLook) {
        this.IsLook = IsLook;
    }

    public String getOperationId() {
        return OperationId;
    }

    public void setOperationId(String operationId) {
        OperationId = operationId;
    }

    /** Title and text of one message, as MessageGetByMessageId sends them (read by MessageInfoActivity). */
    private String BiaoTi;
    private String Text;

    public String getBiaoTi() {
        return BiaoTi;
    }

    public String getText() {
        return Text;
    }
}
