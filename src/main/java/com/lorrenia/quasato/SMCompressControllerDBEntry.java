/*
 * Holds one compress entry as a single String with a Long id; QuasatoDaoSession registers it with
 * SMCompressControllerDBEntryDao, and only id has a setter.
 */
package com.lorrenia.quasato;

public class SMCompressControllerDBEntry {

    private Long id;
    private String compressEntry;

    public SMCompressControllerDBEntry(Long id, String compressEntry) {
        this.id = id;
        this.compressEntry = compressEntry;
    }

    public SMCompressControllerDBEntry() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getCompressEntry() {
        return compressEntry;
    }

}
