/*
 * Keeps one int per slot, stored as the first record of a record store named "sms" plus the slot
 * number, and mirrored in counts at the slot minus 100. updateCount loads the stored value and
 * asks the ScaledCanvas view how many to try. It then runs that many tryRecord calls and saves how
 * many succeeded.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.midlet.MIDlet;
import javax.microedition.rms.RecordStore;

import game.ScaledCanvas;

public class RecordManager {
	 //游戏数据存放
	 public int counts[];
	 public int lastCount=0;
	 public int index;
	 private ScaledCanvas view;
	
	 public RecordManager(MIDlet midlet, int count) {
	  counts=new int[count];
	  view = new ScaledCanvas(midlet);
	  
	 }
	 public ScaledCanvas getView() {
		 return view;
	 }
	 public boolean saveCount(int count, int which) {
	  try {
	   RecordStore rs = RecordStore.openRecordStore("sms"+which, true);
	   ByteArrayOutputStream baos = new ByteArrayOutputStream();
	     DataOutputStream dos = new DataOutputStream(baos);
	     dos.writeInt(count);
	     byte[] b = baos.toByteArray();
	     // An empty store gets its first record added; otherwise record 1 is overwritten, so each
	     // store holds a single int.
	     if(rs.getNumRecords() == 0) rs.addRecord(b, 0, b.length);
	     else rs.setRecord(1, b, 0, b.length);
	  baos.close();
	  dos.close();
	  rs.closeRecordStore();
	  
	   return true;
	  } catch(Exception e) {
	   return false;
	  }
	 }
	 public int loadCount(int which) {
	  RecordStore rs = null;
	  try {
	   rs = RecordStore.openRecordStore("sms"+which, true);
	   byte[] b;
	   // If the store has no record yet, this throws, and the catch reports 0.
	   b = rs.getRecord(1);
	   ByteArrayInputStream bais = new ByteArrayInputStream(b);
	   DataInputStream dis = new DataInputStream(bais);
	   return dis.readInt();
	  } catch(Exception e) {
	   return 0;
	  } finally {
	   try {
	    if (rs != null) rs.closeRecordStore();
	   } catch(Exception e) {}
	  }
	 }
	 public int updateCount(int which) {
		 int gameCount=0;
		 int i=0;
		 // which must lie from 100 to 99 plus the constructor's count, or indexing counts throws.
		 i=which-100;
		 counts[i]=loadCount(which);//读取已保存的数量
		 lastCount=view.readCount(which);
	  int limit;
	  // For example, saved 2 and lastCount 5 give a limit of 3, while saved 5 and lastCount 5 give
	  // 5.
	  if (counts[i]<lastCount) limit=lastCount-counts[i];
	  else limit=lastCount;
	   for (int j=1;j<=limit;j++)
		   if(view.tryRecord(which, j, true))gameCount+=1;
	   if(saveCount(gameCount,which))
		   counts[i]=gameCount;
		   else counts[i]=0;//写入失败则初始化
	  return counts[i];
	 }
}
