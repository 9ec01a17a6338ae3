package net.lorlatro.flipimage;

public final class R {
  private R() {}

  public static final class color {
    public static final int blue = 0x7f050021;

    public static final int blue_note = 0x7f050022;

    public static final int green = 0x7f05006d;

    public static final int green_note = 0x7f05006e;

    public static final int ic_launcher_background = 0x7f050071;

    public static final int red_note = 0x7f050256;

    private color() {}
  }

  public static final class drawable {
    public static final int button_round = 0x7f070061;

    public static final int button_round10 = 0x7f070062;

    public static final int button_round3 = 0x7f070063;

    public static final int button_round5 = 0x7f070064;

    public static final int button_round6 = 0x7f070065;

    public static final int button_round7 = 0x7f070066;

    public static final int button_round8 = 0x7f070067;

    public static final int bwl = 0x7f070068;

    public static final int ic_baseline_flip_24 = 0x7f070083;

    public static final int ic_launcher_background = 0x7f070086;

    public static final int ic_launcher_foreground = 0x7f070087;

    public static final int iniciochico = 0x7f07008f;

    public static final int logochico = 0x7f070090;

    public static final int logoinicio = 0x7f070091;

    public static final int logus = 0x7f070092;

    public static final int photoblackandwhite = 0x7f0700bc;

    private drawable() {}
  }

  public static final class font {
    public static final int montserratbold = 0x7f080000;

    private font() {}
  }

  public static final class id {
    public static final int adViewP1 = 0x7f090046;

    public static final int adViewP2 = 0x7f090047;

    public static final int button2 = 0x7f09006b;

    public static final int button3 = 0x7f09006c;

    public static final int imageButtonSave = 0x7f0900ee;

    public static final int imageButtonShared2 = 0x7f0900ef;

    public static final int imageView = 0x7f0900f0;

    public static final int imageView2SP = 0x7f0900f1;

    public static final int imageViewx1 = 0x7f0900f2;

    public static final int menu1 = 0x7f09011e;

    public static final int menu4 = 0x7f09011f;

    public static final int textView = 0x7f0901ca;

    public static final int textView2 = 0x7f0901cb;

    public static final int textViewx1 = 0x7f0901cc;

    private id() {}
  }

  public static final class layout {
    public static final int activity_flip = 0x7f0c001c;

    public static final int activity_main = 0x7f0c001d;

    public static final int activity_splash = 0x7f0c001e;

    private layout() {}
  }

  public static final class menu {
    public static final int menuarriba = 0x7f0d0000;

    private menu() {}
  }

  public static final class mipmap {
    public static final int ic_launcher = 0x7f0e0000;

    public static final int ic_launcher_round = 0x7f0e0001;

    private mipmap() {}
  }

  public static final class string {
    public static final int app_name = 0x7f10001c;

    public static final int botonfotos = 0x7f10001e;

    public static final int botongaleria = 0x7f10001f;

    public static final int califica = 0x7f100022;

    public static final int guardada = 0x7f100042;

    public static final int guardar = 0x7f100043;

    public static final int menumoreapps = 0x7f10006b;

    public static final int selectcolor = 0x7f1000a4;

    public static final int shared = 0x7f1000a5;

    public static final int titulop1 = 0x7f1000a7;

    public static final int titulop2 = 0x7f1000a8;

    private string() {}
  }

  public static final class style {
    public static final int Theme_AlertDialog = 0x7f1101f8;

    public static final int Theme_FlipImage = 0x7f110215;

    private style() {}
  }

  public static final class xml {
    public static final int backup_rules = 0x7f130000;

    public static final int data_extraction_rules = 0x7f130001;

    private xml() {}
  }
}
