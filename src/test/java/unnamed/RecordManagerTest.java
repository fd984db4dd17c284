/*
 * Checks RecordManager's counts against the phone's record store: a missing record reads 0, a
 * later save replaces an earlier one, and an unpaid update returns 0.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import org.junit.BeforeClass;
import org.junit.Test;

import phone.Phone;

/** Rules of RecordManager's message counts, kept per fee in the record store sms<fee>. */
public class RecordManagerTest {
	private final RecordManager records = new RecordManager(null, 6);

	/** The phone's record store. */
	@BeforeClass
	public static void phone() {
		// Starting the phone once gives every test a record store to use.
		new Phone("unnamed.MSlug_b");
	}

	@Test
	public void aMissingRecordReadsZero() {
		assertEquals(0, records.loadCount(102));
	}

	@Test
	public void aSavedCountReadsBackAndASecondSaveReplacesIt() {
		records.saveCount(3, 104);
		assertEquals(3, records.loadCount(104));
		records.saveCount(5, 104);
		assertEquals(5, records.loadCount(104));
	}

	@Test
	public void anUnpaidUpdateKeepsNoneSent() throws Exception {
		assertEquals(0, records.updateCount(105));
		// lastCount holds how many messages the fee needs, even when none was paid.
		assertEquals("the messages the fee needs", records.getView().readCount(105), records.lastCount);
		// Fee 105 is kept in slot 5, its fee minus 100.
		assertEquals(0, records.counts[5]);
		assertEquals("kept in sms105", 0, SmsJob.sent(105));
	}
}
