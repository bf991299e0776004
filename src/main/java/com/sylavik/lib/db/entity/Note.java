/*
 * Persisted note record that xUtils maps to the "note" table, with an integer id key, a required
 * title and date, and free body text. It is Serializable so a whole note can be passed as one
 * object.
 */
package com.sylavik.lib.db.entity;

import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.NotNull;
import com.lidroid.xutils.db.annotation.Table;

import java.io.Serializable;
import java.util.Date;

@Table(name = "note")
public class Note implements Serializable{
    private static final long serialVersionUID = 1L;
    
    @Id
    private int id;
    
    @NotNull
    private String title;
    
    /**
     * The empty default applies only to the no-argument constructor; the other constructors assign
     * the argument as given, so a null argument replaces it.
     */
    private String note = "";
    
    @NotNull
    private java.util.Date date;
    
    public Note() {
    }
    
    /**
     * Stamps the note with the current time at construction.
     */
    public Note(String title, String note) {
        this(title, note, new Date());
    }
    
    public Note(String title, String note, Date date) {
    	super();
        this.title = title;
        this.note = note;
        this.date = date;
    }

    public java.util.Date getDate() {
        return date;
    }

    public int getId() {
        return id;
    }

    public String getNote() {
        return note;
    }

    public String getTitle() {
        return title;
    }

    public void setDate(java.util.Date date) {
        this.date = date;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public void setTitle(String title) {
        this.title = title;
    }
    
}
