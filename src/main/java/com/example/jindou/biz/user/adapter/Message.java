/*
 * A message record that the xUtils database layer maps to the table Message, with the id field as
 * primary key and date and msg as text columns. It implements Serializable, so instances can be
 * put into intents or bundles.
 */
package com.example.jindou.biz.user.adapter;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.Table;

import java.io.Serializable;

@Table(name = "Message")
public class Message implements Serializable {


    /**
     * 序列化标识
     */
    private static final long serialVersionUID = 1L;
    @Id
    private int id;
    @Column(column = "date")
    private String date;
    @Column(column = "msg")
    private String msg;


    public String getDate() {
        return date;
    }

    public int getId() {
        return id;
    }

    public String getMsg() {
        return msg;
    }


    public void setDate(String date) {
        this.date = date;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }


}
