/*
 * Holds one entry's title, subtitle, detail and small numeric fields, and turns its millisecond
 * timestamp into a relative age text measured against GameState.currentTime.
 */
package unnamed;

public final class ElapsedEntry {
   public String title;
   public String subtitle = "";
   public String timeText = "";
   public String detail;
   public byte type;
   public byte slot = -1;
   public byte level;
   public byte rank;
   public byte state = 0;
   public long timestamp = -1L;
   public short serial = -1;
   public short count;

   public ElapsedEntry(String title, byte type) {
      this.title = title;
      this.type = type;
   }

   public final void updateElapsedText() {
      long seconds;
      // Any age under 60 seconds, including a negative one, is shown as 1 minute, so the text
      // never reads zero.
      if ((seconds = (GameState.currentTime - this.timestamp) / 1000L) < 60L) {
         this.timeText = new StringBuffer(String.valueOf(1)).append(TimeStrings.minutes).toString();
      } else if (seconds < 3600L) {
         this.timeText = new StringBuffer(String.valueOf(seconds / 60L)).append(TimeStrings.minutes).toString();
      } else if (seconds < 86400L) {
         // Hours plus leftover minutes, e.g. 7530 seconds gives 2 hours and 330/60 = 5 minutes.
         this.timeText = new StringBuffer(String.valueOf(seconds / 3600L)).append(TimeStrings.hours).append(" ").append(seconds % 3600L / 60L).append(TimeStrings.minutes).toString();
      } else if (seconds < 604800L) {
         this.timeText = new StringBuffer(String.valueOf(seconds / 86400L)).append(" ").append(TimeStrings.days).toString();
      } else {
         // Ages of a week or more get one fixed text.
         this.timeText = TimeStrings.longAgo;
      }

   }
}
