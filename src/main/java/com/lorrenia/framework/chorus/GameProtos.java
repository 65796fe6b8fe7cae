package com.lorrenia.framework.chorus;

/**
 * Lite messages of a room member: the full entry of the user lists and the short form of a mentioned user.
 */
public final class GameProtos {
  private GameProtos() {}

  public static final class GameEntry extends
      com.google.protobuf.GeneratedMessageLite<
          GameEntry, GameEntry.Builder> implements
      GameEntryOrBuilder {
    private GameEntry() {
      roles_ = emptyIntList();
      nickName_ = "";
      profileImage_ = "";
      extra_ = "";
      vipType_ = "";
    }
    private long uid_;
    public long getUid() {
      return uid_;
    }
    private void setUid(long value) {
      uid_ = value;
    }

    private long score_;
    public long getScore() {
      return score_;
    }
    private void setScore(long value) {
      score_ = value;
    }

    private com.google.protobuf.Internal.IntList roles_;
    public java.util.List<Integer> getRolesList() {
      return roles_;
    }
    public java.util.List<Integer> getRoles() {
      return roles_;
    }
    public int getRolesCount() {
      return roles_.size();
    }
    private void ensureRolesIsMutable() {
      if (!roles_.isModifiable()) {
        roles_ =
            com.google.protobuf.GeneratedMessageLite.mutableCopy(roles_);
      }
    }
    private void addRoles(int value) {
      ensureRolesIsMutable();
      roles_.addInt(value);
    }
    private void addAllRoles(
        java.lang.Iterable<? extends Integer> values) {
      ensureRolesIsMutable();
      com.google.protobuf.AbstractMessageLite.addAll(
          values, roles_);
    }

    private String nickName_;
    public String getNickName() {
      return nickName_;
    }
    private void setNickName(String value) {
      if (value == null) {
        throw new NullPointerException();
      }
      nickName_ = value;
    }

    private String profileImage_;
    public String getProfileImage() {
      return profileImage_;
    }
    private void setProfileImage(String value) {
      if (value == null) {
        throw new NullPointerException();
      }
      profileImage_ = value;
    }

    private int level_;
    public int getLevel() {
      return level_;
    }
    private void setLevel(int value) {
      level_ = value;
    }

    private int enterEffectLevel_;
    public int getEnterEffectLevel() {
      return enterEffectLevel_;
    }
    private void setEnterEffectLevel(int value) {
      enterEffectLevel_ = value;
    }

    private String extra_;
    public String getExtra() {
      return extra_;
    }
    private void setExtra(String value) {
      if (value == null) {
        throw new NullPointerException();
      }
      extra_ = value;
    }

    private String vipType_;
    public String getVipType() {
      return vipType_;
    }
    private void setVipType(String value) {
      if (value == null) {
        throw new NullPointerException();
      }
      vipType_ = value;
    }

    @Override
    public void writeTo(com.google.protobuf.CodedOutputStream output)
                        throws java.io.IOException {
      if (uid_ != 0L) {
        output.writeUInt64(1, uid_);
      }
      if (score_ != 0L) {
        output.writeUInt64(2, score_);
      }
      for (int i = 0; i < roles_.size(); i++) {
        output.writeInt32(3, roles_.getInt(i));
      }
      if (!nickName_.isEmpty()) {
        output.writeString(4, nickName_);
      }
      if (!profileImage_.isEmpty()) {
        output.writeString(5, profileImage_);
      }
      if (level_ != 0) {
        output.writeUInt32(6, level_);
      }
      if (enterEffectLevel_ != 0) {
        output.writeUInt32(7, enterEffectLevel_);
      }
      if (!extra_.isEmpty()) {
        output.writeString(8, extra_);
      }
      if (!vipType_.isEmpty()) {
        output.writeString(9, vipType_);
      }
    }

    @Override
    public int getSerializedSize() {
      int size = memoizedSerializedSize;
      if (size != -1) return size;

      size = 0;
      if (uid_ != 0L) {
        size += com.google.protobuf.CodedOutputStream
          .computeUInt64Size(1, uid_);
      }
      if (score_ != 0L) {
        size += com.google.protobuf.CodedOutputStream
          .computeUInt64Size(2, score_);
      }
      for (int i = 0; i < roles_.size(); i++) {
        size += com.google.protobuf.CodedOutputStream
          .computeInt32Size(3, roles_.getInt(i));
      }
      if (!nickName_.isEmpty()) {
        size += com.google.protobuf.CodedOutputStream
          .computeStringSize(4, nickName_);
      }
      if (!profileImage_.isEmpty()) {
        size += com.google.protobuf.CodedOutputStream
          .computeStringSize(5, profileImage_);
      }
      if (level_ != 0) {
        size += com.google.protobuf.CodedOutputStream
          .computeUInt32Size(6, level_);
      }
      if (enterEffectLevel_ != 0) {
        size += com.google.protobuf.CodedOutputStream
          .computeUInt32Size(7, enterEffectLevel_);
      }
      if (!extra_.isEmpty()) {
        size += com.google.protobuf.CodedOutputStream
          .computeStringSize(8, extra_);
      }
      if (!vipType_.isEmpty()) {
        size += com.google.protobuf.CodedOutputStream
          .computeStringSize(9, vipType_);
      }
      memoizedSerializedSize = size;
      return size;
    }

    public static GameEntry parseFrom(com.google.protobuf.ByteString data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static GameEntry parseFrom(byte[] data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static GameEntry parseFrom(java.io.InputStream input)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }

    public static Builder newBuilder() {
      return DEFAULT_INSTANCE.toBuilder();
    }
    public static Builder newBuilder(GameEntry prototype) {
      return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    public static final class Builder extends
        com.google.protobuf.GeneratedMessageLite.Builder<
          GameEntry, Builder> implements
        GameEntryOrBuilder {
      private Builder() {
        super(DEFAULT_INSTANCE);
      }

      public Builder setUid(long value) {
        copyOnWrite();
        instance.setUid(value);
        return this;
      }

      public Builder setScore(long value) {
        copyOnWrite();
        instance.setScore(value);
        return this;
      }

      public Builder addRoles(int value) {
        copyOnWrite();
        instance.addRoles(value);
        return this;
      }
      public Builder addAllRoles(
          java.lang.Iterable<? extends Integer> values) {
        copyOnWrite();
        instance.addAllRoles(values);
        return this;
      }

      public Builder setNickName(String value) {
        copyOnWrite();
        instance.setNickName(value);
        return this;
      }

      public Builder setProfileImage(String value) {
        copyOnWrite();
        instance.setProfileImage(value);
        return this;
      }

      public Builder setLevel(int value) {
        copyOnWrite();
        instance.setLevel(value);
        return this;
      }

      public Builder setEnterEffectLevel(int value) {
        copyOnWrite();
        instance.setEnterEffectLevel(value);
        return this;
      }

      public Builder setExtra(String value) {
        copyOnWrite();
        instance.setExtra(value);
        return this;
      }

      public Builder setVipType(String value) {
        copyOnWrite();
        instance.setVipType(value);
        return this;
      }

    }
    @Override
    @SuppressWarnings({"unchecked", "fallthrough"})
    protected final Object dynamicMethod(
        com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
        Object arg0, Object arg1) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE: {
          return new GameEntry();
        }
        case IS_INITIALIZED: {
          return DEFAULT_INSTANCE;
        }
        case MAKE_IMMUTABLE: {
          roles_.makeImmutable();
          return null;
        }
        case NEW_BUILDER: {
          return new Builder();
        }
        case VISIT: {
          Visitor visitor = (Visitor) arg0;
          GameEntry other = (GameEntry) arg1;
          uid_ = visitor.visitLong(uid_ != 0L, uid_,
              other.uid_ != 0L, other.uid_);
          score_ = visitor.visitLong(score_ != 0L, score_,
              other.score_ != 0L, other.score_);
          roles_ = visitor.visitIntList(roles_, other.roles_);
          nickName_ = visitor.visitString(!nickName_.isEmpty(), nickName_,
              !other.nickName_.isEmpty(), other.nickName_);
          profileImage_ = visitor.visitString(!profileImage_.isEmpty(), profileImage_,
              !other.profileImage_.isEmpty(), other.profileImage_);
          level_ = visitor.visitInt(level_ != 0, level_,
              other.level_ != 0, other.level_);
          enterEffectLevel_ = visitor.visitInt(enterEffectLevel_ != 0, enterEffectLevel_,
              other.enterEffectLevel_ != 0, other.enterEffectLevel_);
          extra_ = visitor.visitString(!extra_.isEmpty(), extra_,
              !other.extra_.isEmpty(), other.extra_);
          vipType_ = visitor.visitString(!vipType_.isEmpty(), vipType_,
              !other.vipType_.isEmpty(), other.vipType_);
          if (visitor == com.google.protobuf.GeneratedMessageLite.MergeFromVisitor
              .INSTANCE) {
          }
          return this;
        }
        case MERGE_FROM_STREAM: {
          com.google.protobuf.CodedInputStream input =
              (com.google.protobuf.CodedInputStream) arg0;
          com.google.protobuf.ExtensionRegistryLite extensionRegistry =
              (com.google.protobuf.ExtensionRegistryLite) arg1;
          boolean done = false;
          while (!done) {
            try {
              int tag = input.readTag();
              switch (tag) {
                case 0:
                  done = true;
                  break;
                default: {
                  if (!input.skipField(tag)) {
                    done = true;
                  }
                  break;
                }
                case 8: {
                  uid_ = input.readUInt64();
                  break;
                }
                case 16: {
                  score_ = input.readUInt64();
                  break;
                }
                case 24: {
                  if (!roles_.isModifiable()) {
                    roles_ =
                        com.google.protobuf.GeneratedMessageLite.mutableCopy(roles_);
                  }
                  roles_.addInt(input.readInt32());
                  break;
                }
                case 26: {
                  int length = input.readRawVarint32();
                  int limit = input.pushLimit(length);
                  if (!roles_.isModifiable() && input.getBytesUntilLimit() > 0) {
                    roles_ =
                        com.google.protobuf.GeneratedMessageLite.mutableCopy(roles_);
                  }
                  while (input.getBytesUntilLimit() > 0) {
                    roles_.addInt(input.readInt32());
                  }
                  input.popLimit(limit);
                  break;
                }
                case 34: {
                  nickName_ = input.readStringRequireUtf8();
                  break;
                }
                case 42: {
                  profileImage_ = input.readStringRequireUtf8();
                  break;
                }
                case 48: {
                  level_ = input.readUInt32();
                  break;
                }
                case 56: {
                  enterEffectLevel_ = input.readUInt32();
                  break;
                }
                case 66: {
                  extra_ = input.readStringRequireUtf8();
                  break;
                }
                case 74: {
                  vipType_ = input.readStringRequireUtf8();
                  break;
                }
              }
            } catch (com.google.protobuf.InvalidProtocolBufferException e) {
              throw new RuntimeException(e.setUnfinishedMessage(this));
            } catch (java.io.IOException e) {
              throw new RuntimeException(
                  new com.google.protobuf.InvalidProtocolBufferException(
                      e.getMessage()).setUnfinishedMessage(this));
            }
          }
        }
        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          if (PARSER == null) {
            synchronized (GameEntry.class) {
              if (PARSER == null) {
                PARSER = new DefaultInstanceBasedParser<GameEntry>(DEFAULT_INSTANCE);
              }
            }
          }
          return PARSER;
        }
      }
      throw new UnsupportedOperationException();
    }

    private static final GameEntry DEFAULT_INSTANCE;
    static {
      DEFAULT_INSTANCE = new GameEntry();
      DEFAULT_INSTANCE.makeImmutable();
    }

    public static GameEntry getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    private static volatile com.google.protobuf.Parser<GameEntry> PARSER;

    public static com.google.protobuf.Parser<GameEntry> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }
  }

  public interface GameEntryOrBuilder extends
      com.google.protobuf.MessageLiteOrBuilder {
  }

  public static final class ChorusMember extends
      com.google.protobuf.GeneratedMessageLite<
          ChorusMember, ChorusMember.Builder> implements
      ChorusMemberOrBuilder {
    private ChorusMember() {
      nickName_ = "";
    }
    private long uid_;
    public long getUid() {
      return uid_;
    }
    private void setUid(long value) {
      uid_ = value;
    }

    private String nickName_;
    public String getNickName() {
      return nickName_;
    }
    private void setNickName(String value) {
      if (value == null) {
        throw new NullPointerException();
      }
      nickName_ = value;
    }

    @Override
    public void writeTo(com.google.protobuf.CodedOutputStream output)
                        throws java.io.IOException {
      if (uid_ != 0L) {
        output.writeUInt64(1, uid_);
      }
      if (!nickName_.isEmpty()) {
        output.writeString(2, nickName_);
      }
    }

    @Override
    public int getSerializedSize() {
      int size = memoizedSerializedSize;
      if (size != -1) return size;

      size = 0;
      if (uid_ != 0L) {
        size += com.google.protobuf.CodedOutputStream
          .computeUInt64Size(1, uid_);
      }
      if (!nickName_.isEmpty()) {
        size += com.google.protobuf.CodedOutputStream
          .computeStringSize(2, nickName_);
      }
      memoizedSerializedSize = size;
      return size;
    }

    public static ChorusMember parseFrom(com.google.protobuf.ByteString data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static ChorusMember parseFrom(byte[] data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static ChorusMember parseFrom(java.io.InputStream input)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }

    public static Builder newBuilder() {
      return DEFAULT_INSTANCE.toBuilder();
    }
    public static Builder newBuilder(ChorusMember prototype) {
      return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    public static final class Builder extends
        com.google.protobuf.GeneratedMessageLite.Builder<
          ChorusMember, Builder> implements
        ChorusMemberOrBuilder {
      private Builder() {
        super(DEFAULT_INSTANCE);
      }

      public Builder setUid(long value) {
        copyOnWrite();
        instance.setUid(value);
        return this;
      }

      public Builder setNickName(String value) {
        copyOnWrite();
        instance.setNickName(value);
        return this;
      }

    }
    @Override
    @SuppressWarnings({"unchecked", "fallthrough"})
    protected final Object dynamicMethod(
        com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
        Object arg0, Object arg1) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE: {
          return new ChorusMember();
        }
        case IS_INITIALIZED: {
          return DEFAULT_INSTANCE;
        }
        case MAKE_IMMUTABLE: {
          return null;
        }
        case NEW_BUILDER: {
          return new Builder();
        }
        case VISIT: {
          Visitor visitor = (Visitor) arg0;
          ChorusMember other = (ChorusMember) arg1;
          uid_ = visitor.visitLong(uid_ != 0L, uid_,
              other.uid_ != 0L, other.uid_);
          nickName_ = visitor.visitString(!nickName_.isEmpty(), nickName_,
              !other.nickName_.isEmpty(), other.nickName_);
          if (visitor == com.google.protobuf.GeneratedMessageLite.MergeFromVisitor
              .INSTANCE) {
          }
          return this;
        }
        case MERGE_FROM_STREAM: {
          com.google.protobuf.CodedInputStream input =
              (com.google.protobuf.CodedInputStream) arg0;
          com.google.protobuf.ExtensionRegistryLite extensionRegistry =
              (com.google.protobuf.ExtensionRegistryLite) arg1;
          boolean done = false;
          while (!done) {
            try {
              int tag = input.readTag();
              switch (tag) {
                case 0:
                  done = true;
                  break;
                default: {
                  if (!input.skipField(tag)) {
                    done = true;
                  }
                  break;
                }
                case 8: {
                  uid_ = input.readUInt64();
                  break;
                }
                case 18: {
                  nickName_ = input.readStringRequireUtf8();
                  break;
                }
              }
            } catch (com.google.protobuf.InvalidProtocolBufferException e) {
              throw new RuntimeException(e.setUnfinishedMessage(this));
            } catch (java.io.IOException e) {
              throw new RuntimeException(
                  new com.google.protobuf.InvalidProtocolBufferException(
                      e.getMessage()).setUnfinishedMessage(this));
            }
          }
        }
        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          if (PARSER == null) {
            synchronized (ChorusMember.class) {
              if (PARSER == null) {
                PARSER = new DefaultInstanceBasedParser<ChorusMember>(DEFAULT_INSTANCE);
              }
            }
          }
          return PARSER;
        }
      }
      throw new UnsupportedOperationException();
    }

    private static final ChorusMember DEFAULT_INSTANCE;
    static {
      DEFAULT_INSTANCE = new ChorusMember();
      DEFAULT_INSTANCE.makeImmutable();
    }

    public static ChorusMember getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    private static volatile com.google.protobuf.Parser<ChorusMember> PARSER;

    public static com.google.protobuf.Parser<ChorusMember> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }
  }

  public interface ChorusMemberOrBuilder extends
      com.google.protobuf.MessageLiteOrBuilder {
  }
}
