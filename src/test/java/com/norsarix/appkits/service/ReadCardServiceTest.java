/*
 * Builds the inner Data parser on literal reader records and checks which records fill its six
 * fields.
 */
package com.norsarix.appkits.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

/** The card reader's record: six "Key:value" fields in order; any other count leaves the record empty. */
public class ReadCardServiceTest {

    @Test
    public void parsesAFullRecordOnly() {
        ReadCardService reader = new ReadCardService();
        // Data is an inner class, so it is created through a ReadCardService instance. The blank
        // before Last must not reach the parsed date, while the blank inside the tag value is
        // kept.
        ReadCardService.Data data = reader.new Data("Disc:2026-12-10 08:00:01, Last:2026-12-10 08:00:05,Count:3,Ant:1,Type:6C,Tag:E200 3412");
        assertEquals("2026-12-10 08:00:01", data.getDiscDate());
        assertEquals("2026-12-10 08:00:05", data.getLastDate());
        assertEquals("3", data.getCount());
        assertEquals("1", data.getAnt());
        assertEquals("6C", data.getType());
        assertEquals("E200 3412", data.getTag());
        // Only three fields: nothing is set, so even the tag stays null.
        assertNull(reader.new Data("Disc:1,Last:2,Count:3").getTag());
        // Six fields, but Kind where Type belongs: the type stays null.
        assertNull(reader.new Data("Disc:1,Last:2,Count:3,Ant:1,Kind:6C,Tag:E2").getType());
    }
}
