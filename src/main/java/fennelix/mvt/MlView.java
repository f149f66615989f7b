package fennelix.mvt;

import netscape.application.Color;
import netscape.application.Font;
import netscape.application.KeyEvent;
import netscape.application.MouseEvent;
import netscape.application.Rect;
import netscape.application.Target;
import netscape.application.View;

/** 
    The base class for the server UI components in Mastering
    Library (MVT). This class has basic default color and font attributes
    and contains general methods for setting and getting resource values
    and forwarding events.
*/

public class MlView extends View {

    static int zippy;

    /* Store a static resource map for server views */
    private static MlResourceMap _canvasResMap;

    /**
     * Synchronized so concurrent construction creates the shared map only once.
     */
    private static synchronized void initResourceMap() {
        if (_canvasResMap != null) {
            return;
        }

        _canvasResMap = new MlResourceMap();
    }

    /**
       Constructor -- creates an empty view with the default font and
       colors.
    */
    public MlView() {
        this(0, 0, 0, 0);
    }

    public MlView(Rect r) {
        this(r.x, r.y, r.width, r.height);
    }

    public MlView(int x, int y, int w, int h) {
        super(x, y, w, h);
        initResourceMap();

        // All views share the one static resource map, so names and indices must be the same for
        // every subclass.
        _resourceMap = _canvasResMap;

        /* Initialize default application type values (plain font style) */
        _font = new Font("Helvetica", 0, 12);
        _background = new Color(192, 192, 192);
        _foreground = new Color(0, 0, 0);

        /* Initialize the target list */
        _targetList = new MlTargetList();
    }

    /** 
	Base views aren't transparent by default
	*/

    public boolean isTransparent() {
        return false;
    }

    /** 
	Applies converted resources -- subclasses implement this for their
	specific values and call their super class's method for the rest.
	*/
    protected synchronized void setValuesConverted(MlResources resources) {
        // Only indices 1 to 3 are handled here; other resources are left unapplied for subclasses
        // to claim.
        int count = resources.getCount();
        for (int i = 0; i < count; i++) {
            MlResource resource = resources.getResource(i);
            // A resource that failed conversion is left for setValues to report.
            if (!resource.converted) continue;
            
            if (resource.index == MlResourceMap.background_INDEX) {
                _background = (Color) resource.value;
                resource.applied = true;
            }
            if (resource.index == MlResourceMap.foreground_INDEX) {
                _foreground = (Color) resource.value;
                resource.applied = true;
            }
            if (resource.index == MlResourceMap.font_INDEX) {
                _font = (Font) resource.value;
                resource.applied = true;
            }
        }
    }
    
    /** 
	getValueByIndex is implemented by each subclass for all values that
	they know and calls its super class' getValueByIndex method when
	receiving an index out of its range.
	*/
    public Object getValueByIndex(int index) {
        // Indices outside 1 to 3 return null, which getValue passes on to callers.
        switch (index) {
        case MlResourceMap.background_INDEX : return _background;
        case MlResourceMap.foreground_INDEX : return _foreground;
        case MlResourceMap.font_INDEX : return _font;
        }
        return null;
    }    

    /** 
	getBooleanValue gets the value and makes sure that it is the proper type
	*/
    public boolean getBooleanValue(String name) {
        Object value = getValue(name);
        
        if (value instanceof Boolean) {
            return ((Boolean) value).booleanValue();
        }
        else {
            String msg = "getBooleanValue: " + name +
                " is not an Boolean type";
            System.out.println("Ml: WARNING: "+msg);
            return false;
        }
    }
    
    /** 
	getIntValue gets the value and makes sure that it is the proper type
	*/

    public int getIntValue(String name) {
        Object value = getValue(name);
        
        if (value instanceof Integer) {
            return ((Integer) value).intValue();
        }
        else {
            String msg = "getIntValue: " + name +
                " is not an Integer type";
            System.out.println("Ml: WARNING: "+ msg);
            return -1;
        }
    }

    /** 
	GetValue calls down to the subclass to get the value for the
	index, looks it up from the resource map first
	*/
    public synchronized Object getValue(String name) {
        
        // Names are resolved to indices through the map, so getValueByIndex only sees indices the
        // map knows.
        MlResource resource = _resourceMap.lookupByName(name);
        
        if (resource == null) {
            String msg = "getValue(): Unknown resource " + name;
            System.out.println("Ml: WARNING: "+ msg);
            return null;
        }
        
        return getValueByIndex(resource.index);
    }
        
    /*
      Adds a target with its command and client data to the target list
    */
    public void setTargetAndCommand(Target target, String command, 
                                                        String clientData) {
        _targetList.add(target, command, clientData);
    }

  public void setValue(String name, boolean newBoolean) {
    setValue(name, new Boolean(newBoolean));
  }
    
  public void setValue(String name, int newInt) {
    setValue(name, new Integer(newInt));
  }
    
  public void setValue(String name, Object newObject) {
    MlResources resource = new MlResources();

    resource.add(name, newObject);
    setValues(resource);
  }
    
  /**
     setValues -- prepares and calls setValuesConverted. Clients should
     use this to change attribute values. Handles resource conversion
     and gives warnings if conversion fails or if any resource is never
     applied.
  */
  public void setValues(MlResources resources) {

    // Conversion happens first so setValuesConverted receives typed values; applied is then
    // cleared so each flag reflects this call only.
    _resourceMap.convert(resources);

    int count = resources.getCount();
    for (int counter=0; counter<count; counter++) {
      resources.getResource(counter).applied = false;
    }

    setValuesConverted(resources);

    count = resources.getCount();
    for (int counter=0; counter<count; counter++) {
      MlResource resource = resources.getResource(counter);
            
      // A failed conversion is reported instead of an unapplied one, so each resource gets at most
      // one warning.
      if (!resource.converted) {
        String msg = "setValues(): conversion failed for " +resource.name;
        System.out.println("Ml: WARNING: "+ msg);	
      }
      else if(!resource.applied) {
        String msg = "setValues(): "+resource.name +" was never applied";
        System.out.println("Ml: WARNING: "+msg);
      }
    }
  }
    
  protected int countComponents() {
    return 0;
  }

  protected View getComponent(int index) {
    return null;
  }

  public void remove(Object comp) {
    // do nothing
  }
  
  protected void sendCommand(MlCommand command) {
    _targetList.sendCommand(command);
  }


  protected boolean isShowing() {
    return isInViewHierarchy();
  }


  /* Event Handling */

  protected boolean handleEvent(MlEvent event) {
    return false;
  }

  /**
   * mouseDown always returns true so this view keeps receiving the drag and up events, whatever
   * handleEvent returns.
   */
  public boolean mouseDown(MouseEvent mouseEvent) {
    handleEvent(new MlEvent(mouseEvent));
    return true;
  }

  public void mouseDragged(MouseEvent mouseEvent) {
    handleEvent(new MlEvent(mouseEvent));
  }

  public void mouseUp(MouseEvent mouseEvent) {
    handleEvent(new MlEvent(mouseEvent));
  }
        
  public void mouseEntered(MouseEvent mouseEvent) {
    handleEvent(new MlEvent(mouseEvent));
  }

  public void mouseMoved(MouseEvent mouseEvent) {
    handleEvent(new MlEvent(mouseEvent));
  }

  public void mouseExited(MouseEvent mouseEvent) {
    handleEvent(new MlEvent(mouseEvent));
  }
  public void startFocus() {
    handleEvent(new MlEvent(MlEvent.GOT_FOCUS));
  }

  public void stopFocus() {
    handleEvent(new MlEvent(MlEvent.LOST_FOCUS));
  }

  public void keyDown(KeyEvent keyEvent) {
    handleEvent(new MlEvent(keyEvent));
  }

  public void keyUp(KeyEvent keyEvent) {
    handleEvent(new MlEvent(keyEvent));
  }
    
    protected Color _foreground;
    protected Color _background;
    protected Font _font;

    protected MlTargetList _targetList;
    protected MlResourceMap _resourceMap;
}
