/*
 * Pairs a rid with a command string, compared by value so that lists of commands can be matched in
 * cache keys.
 */
package com.ixnefen.pi_iroom.data;

public class Cmd {

  private long rid;
  private String cmd;

  public Cmd() {
  }

  public Cmd(long rid, String cmd) {
    this.rid = rid;
    this.cmd = cmd;
  }

  public long getRid() {
    return rid;
  }

  public void setRid(long rid) {
    this.rid = rid;
  }

  public String getCmd() {
    return cmd;
  }

  public void setCmd(String cmd) {
    this.cmd = cmd;
  }

  @Override
  public int hashCode() {
    // Folds the 64-bit rid into 32 bits by XOR-ing its high and low halves. cmd must be non-null,
    // because hashCode and equals call methods on it.
    int result = (int)(rid ^ (rid >>> 32));
    result = 31 * result + cmd.hashCode();
    return result;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (o == null || getClass() != o.getClass()) return false;

    Cmd cmd1 = (Cmd) o;

    return rid == cmd1.rid && cmd.equals(cmd1.cmd);
  }

  @Override
  public String toString() {
    return "Cmd{" +
        "rid=" + rid +
        ", cmd='" + cmd + '\'' +
        '}';
  }
}
