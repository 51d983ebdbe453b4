/*
 * Sends messages to GameObject's logging methods while s_bLog is set. Otherwise, when s_bFileLog
 * is set, each message becomes a line in "UIEditor.log", which is opened on first use. With both
 * flags false, messages are dropped.
 */
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;

public class Logger {
  static boolean s_bLog = true;
  static boolean s_bFileLog = false;
  
  static FileOutputStream m_sFileOut = null;
  static PrintStream m_sOutStream = null;
  
  static void Init() {
    if( m_sFileOut == null ) {
      try {
        m_sFileOut = new FileOutputStream("UIEditor.log");
        // Auto-flush is on, so each println reaches the file right away.
        m_sOutStream = new PrintStream(m_sFileOut, true);
      } catch (IOException evt) {
        Thread.dumpStack();
      }
    }
  }
  
  /**
   * The five log methods share this branching and differ only in the GameObject method they call.
   */
  static void Log(String s) {
    if(s_bLog) {
      GameObject.Log(s);
    } else if(s_bFileLog) {
      Init();
      m_sOutStream.println(s);
    }
  }
  static void LogR(String s) {
    if(s_bLog) {
      GameObject.LogR(s);
    } else if(s_bFileLog) {
      Init();
      m_sOutStream.println(s);
    }
  }
  static void CrashLog(String s) {
    if(s_bLog) {
      GameObject.CrashLog(s);
    } else if(s_bFileLog) {
      Init();
      m_sOutStream.println(s);
    }
  }
  static void LogD(String s) {
    if(s_bLog) {
      GameObject.LogD(s);
    } else if(s_bFileLog) {
      Init();
      m_sOutStream.println(s);
    }
  }
  static void LogLine(String s) {
    if(s_bLog) {
      GameObject.LogLine(s);
    } else if(s_bFileLog) {
      Init();
      m_sOutStream.println(s);
    }
  }
}
