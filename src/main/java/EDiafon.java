/**
 * Phoneme codes, each commented with an example word; values are not grouped by category, so codes
 * must stay unique across all groups.
 */
public class EDiafon
{
  // vowels
  static final byte AA = 0; // odd
  static final byte AE = 1; // at
  static final byte AH = 2; // hut
  static final byte AO = 3; // ought
  static final byte AW = 4; // cow
  static final byte AX = 5; // about
  static final byte AXH = 6; // begin
  static final byte AXR = 7; // butter
  static final byte AY = 8; // hide
  static final byte EH = 16; // Ed
  static final byte EL = 17; // bottle
  static final byte EM = 18; // bottom
  static final byte EN = 19; // button
  static final byte ENG = 20; // washington
  static final byte EPI = 21; // epi
  static final byte ER = 22; // bird
  static final byte EY = 23; // ate
  static final byte IH = 30; // it
  static final byte IX = 31; // roses
  static final byte IY = 32; // eat
  static final byte OW = 41; // okay
  static final byte OY = 42; // toy
  static final byte UH = 53; // hood
  static final byte UW = 54; // two
  static final byte UX = 55; // lout

  // stops
  static final byte B = 9; // big
  static final byte BCL = 10; // b closure
  static final byte D = 12; // dog
  static final byte DCL = 13; // d closure
  static final byte DH = 14; // this
  static final byte DX = 15; // batter
  static final byte G = 25; // great
  static final byte GCL = 26; // g closure
  static final byte JH = 33; // judge
  static final byte K = 34; // cat
  static final byte KCL = 35; // k closure
  static final byte P = 43; // past
  /**
   * Pause is listed among stops but is a code like any other phoneme.
   */
  static final byte PAU = 44; // pause
  static final byte PCL = 45; // p closure
  static final byte Q = 46; // quit
  static final byte T = 50; // talk
  static final byte TCL = 51; // t closure

  // fricatives
  static final byte CH = 11; // church
  static final byte F = 24; // fork
  static final byte HHASH = 27; // # aspiration
  static final byte HH = 28; // help
  static final byte HV = 29; // high
  static final byte S = 48; // sick
  static final byte SH = 49; // shut
  static final byte TH = 52; // thin
  static final byte V = 56; // very
  static final byte Z = 59; // zoo
  static final byte ZH = 60; // azure

  // nasals
  static final byte M = 37; // mom
  static final byte N = 38; // no
  static final byte NG = 39; // sing
  static final byte NX = 40; // winner

  // liquids
  static final byte L = 36; // lake
  static final byte R = 47; // red

  // glides
  static final byte W = 57; // wet
  static final byte Y = 58; // yet
}
